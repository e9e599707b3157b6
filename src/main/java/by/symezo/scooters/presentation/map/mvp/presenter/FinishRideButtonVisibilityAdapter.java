/*
 * Wraps a c7.l receiver as a one-argument function on Boolean, registered under
 * finishRideButtonVisible. invoke unboxes the value and passes it to w1, so a null Boolean throws
 * NullPointerException before w1 runs.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class FinishRideButtonVisibilityAdapter extends j implements l<Boolean, r> {
    public FinishRideButtonVisibilityAdapter(com.synevik.library.c7.l lVar) {
        super(1, lVar, com.synevik.library.c7.l.class, "finishRideButtonVisible", "finishRideButtonVisible(Z)V", 0);
    }

    @Override // com.synevik.library.ok.l
    public r invoke(Boolean bool) {
        ((com.synevik.library.c7.l) this.receiver).w1(bool.booleanValue());
        return r.a;
    }
}
