/*
 * Function object bound to a c7.l view that forwards a Boolean to the view's V1 and returns r.a.
 * The super call records the name resumeButtonVisible and signature (Z)V.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ResumeButtonAdapter extends j implements l {
    public ResumeButtonAdapter(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "resumeButtonVisible", "resumeButtonVisible(Z)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing a null value throws NullPointerException.
        boolean visible = (Boolean) value;
        ((com.synevik.library.c7.l) this.receiver).V1(visible);
        return r.a;
    }
}
