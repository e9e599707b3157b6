/*
 * Maps any input item to Boolean.FALSE and ignores its value; the shared INSTANCE holds no state.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.wi.o;

public final class AlwaysFalseMapper<T, R> implements o {

   public static final AlwaysFalseMapper INSTANCE = new AlwaysFalseMapper<>();

   @Override
   public final Object apply(Object opResult) {
      return Boolean.FALSE;
   }
}
