/*
 * Wraps a view as a function: invoke unboxes the Boolean argument, calls l on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ProgressVisibleFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        boolean visible = (Boolean) value;
        ((com.synevik.library.j7.j) receiver).l(visible);
        return r.a;
    }

    public ProgressVisibleFunction(com.synevik.library.j7.j view) {
        // Fed by the n.a combination of the three confirm-or-toggle and result pairs.
        super(1, view, com.synevik.library.j7.j.class, "progressVisible", "progressVisible(Z)V", 0);
    }
}
