/*
 * Casts each item to a Phone and forwards it to the receiver view's f method; the constructor
 * records the target as openPhoneConfirm taking a Phone. The presenter feeds it the phone taken
 * from the cached user.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.Phone;

import com.synevik.library.dk.r;
import com.synevik.library.j7.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class OpenPhoneConfirmBinder extends j implements l {
   @Override
   public Object invoke(Object value) {
      Phone phone = (Phone)value;
      k.e(phone, "p1");
      ((d)this.receiver).f(phone);
      return r.a;
   }

   public OpenPhoneConfirmBinder(d view) {
      super(1, view, d.class, "openPhoneConfirm", "openPhoneConfirm(Lby/symezo/scooters/network/dto/Phone;)V", 0);
   }
}
