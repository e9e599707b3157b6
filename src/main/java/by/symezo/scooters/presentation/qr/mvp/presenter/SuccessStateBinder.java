/*
 * Forwards each Boolean emission to the view's r3 method, registered with the superclass as
 * successStateVisible(Z)V with arity 1; invoke returns r.a, and a null value fails unboxing.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.p7.b;
import com.synevik.library.pk.j;

public final class SuccessStateBinder extends j implements l {

    public SuccessStateBinder(final b view) {
        super(1, (Object) view, b.class, "successStateVisible", "successStateVisible(Z)V", 0);
    }

    @Override
    public Object invoke(final Object value) {
        final boolean visible = (boolean) value;
        ((b) this.receiver).r3(visible);
        return r.a;
    }

}
