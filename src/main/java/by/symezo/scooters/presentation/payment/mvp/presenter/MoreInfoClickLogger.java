/*
 * Logs a fixed 'More Info' click message for each emitted item; the presenter attaches it to the
 * submit stream, so every submit is logged this way.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.jn.a;
import com.synevik.library.pk.k;
import com.synevik.library.wi.g;

public final class MoreInfoClickLogger<T> implements g {

   public static final MoreInfoClickLogger INSTANCE = new MoreInfoClickLogger<>();

   @Override
   public void a(Object click) {
      String message = "[ConfirmMasterpassCard] Click 'More Info' button";
      k.e(message, "message");
      a.d.e(message, new Object[0]);
   }
}
