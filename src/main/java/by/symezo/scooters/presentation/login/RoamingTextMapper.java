/*
 * Maps any input to the R.string.roaming resource id, whatever the input's value or type.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

public final class RoamingTextMapper<T, R> implements o {
   public static final RoamingTextMapper INSTANCE = new RoamingTextMapper();
   
   @Override
   public final Object apply(Object it) {
      return by.symezo.scooters.R.string.roaming;
   }
}
