/*
 * Forwards each incoming Boolean to the receiver view's l method; the constructor records the
 * target as progressVisible taking a boolean.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ProgressVisibleBinder extends j implements l {
   @Override
   public Object invoke(Object value) {
      r result = r.a;
      ((d)this.receiver).l((Boolean)value);
      return result;
   }

   public ProgressVisibleBinder(d view) {
      super(1, view, d.class, "progressVisible", "progressVisible(Z)V", 0);
   }
}
