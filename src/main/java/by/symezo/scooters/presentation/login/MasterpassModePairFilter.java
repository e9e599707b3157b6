/*
 * Keeps a pair only when its second element, read from field f, is Mode.MasterpassLogin; that
 * element is first handed to k.d with "it.second".
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.j;
import com.synevik.library.pk.k;
import com.synevik.library.wi.p;

public final class MasterpassModePairFilter<T> implements p {
   @Override
   public final boolean test(Object it) {
      Object second = ((j) it).f;
      k.d(second, "it.second");
      return (LoginPhoneConfirmPresenter.Mode) second == LoginPhoneConfirmPresenter.Mode.MasterpassLogin;
   }
}
