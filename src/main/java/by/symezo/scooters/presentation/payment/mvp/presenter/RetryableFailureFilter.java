package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.s5.r;
import com.synevik.library.wi.p;

public final class RetryableFailureFilter<T> implements p {
   // Failures caused by r lead to the phone confirmation screen
   @Override
   public final boolean test(Object opResult) {
      // A failure with no cause never passes, so it never opens phone confirmation.
      return opResult instanceof i.a && ((i.a) opResult).a.c.getCause() instanceof r;
   }
}
