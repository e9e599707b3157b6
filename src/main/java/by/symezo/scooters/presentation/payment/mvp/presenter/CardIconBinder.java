/*
 * Unboxes each incoming Number to an int and passes it to the receiver view's r1 method; the
 * constructor records the target as cardIcon taking an int.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class CardIconBinder extends j implements l {
   @Override
   public Object invoke(Object value) {
      r result = r.a;
      ((d)this.receiver).r1(((Number)value).intValue());
      return result;
   }

   public CardIconBinder(d view) {
      super(1, view, d.class, "cardIcon", "cardIcon(I)V", 0);
   }
}
