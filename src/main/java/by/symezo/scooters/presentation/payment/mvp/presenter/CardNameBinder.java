/*
 * Casts each incoming item to a String and forwards it to the receiver view's x1 method; the
 * constructor records the target as cardName taking a String.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class CardNameBinder extends j implements l {
   @Override
   public Object invoke(Object value) {
      String name = (String)value;
      k.e(name, "p1");
      ((d)this.receiver).x1(name);
      return r.a;
   }

   public CardNameBinder(d view) {
      super(1, view, d.class, "cardName", "cardName(Ljava/lang/String;)V", 0);
   }
}
