/*
 * Logs a fixed message each time a CVV value arrives; the typed value itself is never written to
 * the log.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.jn.a;
import com.synevik.library.pk.k;
import com.synevik.library.wi.g;

public final class CvcTypedLogger<T> implements g {

   public static final CvcTypedLogger INSTANCE = new CvcTypedLogger<>();

   @Override
   public void a(Object cvv) {
      String message = "[ConfirmMasterpassCard] Type CVC...";
      k.e(message, "message");
      a.d.e(message, new Object[0]);
   }
}
