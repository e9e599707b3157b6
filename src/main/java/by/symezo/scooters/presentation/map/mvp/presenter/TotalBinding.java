/*
 * Passes the formatted total String from invoke to B3 on the t receiver set in the constructor,
 * then returns r.a to satisfy the l interface.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class TotalBinding extends j implements l<String, r> {

    public TotalBinding(t controller) {
        super(1, controller, t.class, "total", "total(Ljava/lang/String;)V", 0);
    }

    @Override
    public r invoke(String total) {
        ((t) this.receiver).B3(total);
        return r.a;
    }
}
