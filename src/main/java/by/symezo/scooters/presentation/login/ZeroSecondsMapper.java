/*
 * Gives true only for a value of exactly 0; null and any other value, such as 42, give false.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

public final class ZeroSecondsMapper<T, R> implements o<Long, Boolean> {
   public static final ZeroSecondsMapper INSTANCE = new ZeroSecondsMapper();
   
   @Override
   public final Boolean apply(Long it) {
      return it != null && it == 0L;
   }
}
