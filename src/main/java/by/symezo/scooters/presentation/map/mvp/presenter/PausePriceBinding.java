/*
 * Hands a formatted String to the view: invoke calls a2 on the t receiver supplied to the
 * constructor with the given text and returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class PausePriceBinding extends j implements l<String, r> {

    public PausePriceBinding(t controller) {
        super(1, controller, t.class, "pausePrice", "pausePrice(Ljava/lang/String;)V", 0);
    }

    @Override
    public r invoke(String pauseSum) {
        ((t) this.receiver).a2(pauseSum);
        return r.a;
    }
}
