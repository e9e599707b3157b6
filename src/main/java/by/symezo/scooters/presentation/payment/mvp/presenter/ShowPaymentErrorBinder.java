/*
 * Casts each item to a String and forwards it to the receiver view's w method; the constructor
 * records the target as showPaymentError taking a String.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class ShowPaymentErrorBinder extends j implements l {
   @Override
   public Object invoke(Object value) {
      String message = (String)value;
      k.e(message, "p1");
      ((d)this.receiver).w(message);
      return r.a;
   }

   public ShowPaymentErrorBinder(d view) {
      super(1, view, d.class, "showPaymentError", "showPaymentError(Ljava/lang/String;)V", 0);
   }
}
