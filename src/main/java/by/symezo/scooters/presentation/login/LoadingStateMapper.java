/*
 * Maps an item to true only when it is an instance of i.b, so null and every other type give
 * false.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.f5.i;
import com.synevik.library.wi.o;

public final class LoadingStateMapper<T, R> implements o {
   public static final LoadingStateMapper INSTANCE = new LoadingStateMapper();
   
   @Override
   public final Object apply(Object it) {
      return it instanceof i.b;
   }
}
