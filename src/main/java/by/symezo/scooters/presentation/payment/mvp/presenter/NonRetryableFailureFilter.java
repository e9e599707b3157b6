/*
 * Accepts only i.a results whose a.c cause is not an r, so results of any other type and r-caused
 * failures are rejected.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.s5.r;
import com.synevik.library.wi.p;

public final class NonRetryableFailureFilter<T> implements p {
   @Override
   public final boolean test(Object opResult) {
      return opResult instanceof i.a && !(((i.a) opResult).a.c.getCause() instanceof r);
   }
}
