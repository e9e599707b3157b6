/*
 * Adapts a view b into a one-argument function: invoke unboxes the Boolean, passes it to b.l and
 * returns r.a, so a null Boolean throws NullPointerException.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.u6.b;

public final class ProgressVisibleFunction extends j implements l<Boolean, r> {
    public ProgressVisibleFunction(b bVar) {
        super(1, bVar, b.class, "progressVisible", "progressVisible(Z)V", 0);
    }

    @Override // com.synevik.library.ok.l
    public r invoke(Boolean bool) {
        ((b) this.receiver).l(bool.booleanValue());
        return r.a;
    }
}
