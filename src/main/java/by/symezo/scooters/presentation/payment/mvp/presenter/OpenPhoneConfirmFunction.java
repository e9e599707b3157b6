/*
 * Wraps a view as a function: invoke casts its argument to Phone, calls f on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.Phone;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class OpenPhoneConfirmFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        Phone phone = (Phone) value;
        ((com.synevik.library.j7.j) receiver).f(phone);
        return r.a;
    }

    public OpenPhoneConfirmFunction(com.synevik.library.j7.j view) {
        // Subscribed to card-cache results holding an s5.r, replaced by the user's phone.
        super(1, view, com.synevik.library.j7.j.class, "openPhoneConfirm", "openPhoneConfirm(Lby/symezo/scooters/network/dto/Phone;)V", 0);
    }
}
