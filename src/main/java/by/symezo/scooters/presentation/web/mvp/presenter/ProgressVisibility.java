/*
 * Forwards each Boolean to the l method of the receiver given to the constructor, which
 * WebFragment implements by showing or hiding its progress bar, and returns r.a.
 */
package by.symezo.scooters.presentation.web.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j8.b;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ProgressVisibility extends j implements l<Boolean, r> {
    public ProgressVisibility(b viewState) {
        super(1, viewState, b.class, "progressVisible", "progressVisible(Z)V", 0);
    }

    @Override
    public r invoke(Boolean p1) {
        boolean visible = p1;
        (((b)receiver)).l(visible);
        return r.a;
    }
}
