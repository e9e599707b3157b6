/*
 * Applies the same test as LoginModePairFilter, passing pairs whose f element is Mode.Login; the
 * presenter uses this copy for the registration analytics chain.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.j;
import com.synevik.library.pk.k;
import com.synevik.library.wi.p;

public final class LoginModePairFilterSecond<T> implements p {
   @Override
   public final boolean test(Object it) {
      Object second = ((j) it).f;
      k.d(second, "it.second");
      return (LoginPhoneConfirmPresenter.Mode) second == LoginPhoneConfirmPresenter.Mode.Login;
   }
}
