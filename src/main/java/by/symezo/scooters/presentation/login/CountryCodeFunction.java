/*
 * Adapter that takes a boxed number, narrows it to an int and passes it to e0 on the receiver,
 * returning r.a.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.s6.m;

public final class CountryCodeFunction extends j implements l {
    public CountryCodeFunction(m viewState) {
        super(1, viewState, m.class, "countryCode", "countryCode(I)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // A null value throws NullPointerException here, and a non-Number throws
        // ClassCastException.
        int code = ((Number) value).intValue();
        ((m) this.receiver).e0(code);
        return r.a;
    }
}
