/*
 * Forwards each incoming Boolean to the receiver view's d method; the constructor records the
 * target as keyboardVisible taking a boolean.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class KeyboardVisibleBinder extends j implements l {
   @Override
   public Object invoke(Object value) {
      r result = r.a;
      ((d)this.receiver).d((Boolean)value);
      return result;
   }

   public KeyboardVisibleBinder(d view) {
      super(1, view, d.class, "keyboardVisible", "keyboardVisible(Z)V", 0);
   }
}
