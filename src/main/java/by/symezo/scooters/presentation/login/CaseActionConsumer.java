/*
 * Runs one of three presenter side effects, chosen by caseId, each time a stream item arrives. The
 * item itself is ignored, and presenter is cast to LoginPhoneConfirmPresenter in every branch.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.b5.m;
import com.synevik.library.wi.g;

public final class CaseActionConsumer<T> implements g {
   
   public final int caseId;
   public final Object presenter;
   
   @Override
   public final void a(Object t) {
      // Case 0 calls m() on the view state. Case 1 calls smsVerificationManager.start(). Case 2
      // hands each of the five caches to a b5.m helper. Any other caseId reaches throw null, which
      // throws a NullPointerException.
      switch (caseId) {
         case 0:
            ((LoginPhoneConfirmPresenter) presenter).getViewState().m();
            return;
         case 1:
            ((LoginPhoneConfirmPresenter) presenter).smsVerificationManager.start();
            return;
         case 2:
            m.C(((LoginPhoneConfirmPresenter) presenter).userCache.f(),
                    null, 1);
   
            m.C(((LoginPhoneConfirmPresenter) presenter).bookingCache.f(),
                    null, 1);
   
            m.C(((LoginPhoneConfirmPresenter) presenter).billCache.f(),
                    null, 1);
   
            m.U(((LoginPhoneConfirmPresenter) presenter).paymentCardCache,
                    false, 1, null);
   
            m.C(((LoginPhoneConfirmPresenter) presenter).rideCache.f(),
                    null, 1);
            return;
         default:
            throw null;
      }
   }
   
   public CaseActionConsumer(int caseId, Object presenter) {
      this.caseId = caseId;
      this.presenter = presenter;
   }
}
