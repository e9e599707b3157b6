/*
 * Maps every code to Boolean.FALSE whatever its value; the presenter feeds the result into
 * KeyboardVisibleFunction.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

public final class FalseMapper<T, R> implements o<String, Boolean> {
   public static final FalseMapper INSTANCE = new FalseMapper();
   
   @Override
   public final Boolean apply(String it) {
      return Boolean.FALSE;
   }
}
