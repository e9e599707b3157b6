/*
 * Adapter used as a one-argument function: it casts its input to Phone, checks it with k.e under
 * the name p1, passes it to L2 on the receiver and returns r.a.
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.network.dto.Phone;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;
import com.synevik.library.s6.m;

public final class DoOpenPhoneConfirmFunction extends j implements l {
    public DoOpenPhoneConfirmFunction(m viewState) {
        super(1, viewState, m.class, "doOpenPhoneConfirm", "doOpenPhoneConfirm(Lby/symezo/scooters/network/dto/Phone;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // A non-Phone value fails here with ClassCastException before L2 is reached.
        Phone phone = (Phone) value;
        k.e(phone, "p1");
        ((m) this.receiver).L2(phone);
        return r.a;
    }
}
