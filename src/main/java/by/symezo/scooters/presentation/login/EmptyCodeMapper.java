/*
 * Maps any input, null included, to an empty string; the presenter uses it to clear the displayed
 * code.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

public final class EmptyCodeMapper<T, R> implements o {
   public static final EmptyCodeMapper INSTANCE = new EmptyCodeMapper();
   
   @Override
   public final Object apply(Object it) {
      return "";
   }
}
