/*
 * Wraps a view as a function: invoke unboxes the Boolean argument, calls m0 on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class SwipeRefreshingVisibleFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        boolean visible = (Boolean) value;
        ((com.synevik.library.j7.j) receiver).m0(visible);
        return r.a;
    }

    public SwipeRefreshingVisibleFunction(com.synevik.library.j7.j view) {
        // Subscribed to the n.a combination of the card and wallet caches' A() streams.
        super(1, view, com.synevik.library.j7.j.class, "swipeRefreshingVisible", "swipeRefreshingVisible(Z)V", 0);
    }
}
