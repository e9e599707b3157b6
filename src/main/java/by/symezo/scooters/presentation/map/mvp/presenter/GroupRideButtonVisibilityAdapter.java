/*
 * Wraps a c7.l receiver as a one-argument function on Boolean, registered under
 * groupRideButtonVisible. invoke unboxes the value and passes it to D0, so a null Boolean throws
 * NullPointerException first.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class GroupRideButtonVisibilityAdapter extends j implements l<Boolean, r> {
    public GroupRideButtonVisibilityAdapter(com.synevik.library.c7.l lVar) {
        super(1, lVar, com.synevik.library.c7.l.class, "groupRideButtonVisible", "groupRideButtonVisible(Z)V", 0);
    }

    @Override // com.synevik.library.ok.l
    public r invoke(Boolean bool) {
        ((com.synevik.library.c7.l) this.receiver).D0(bool.booleanValue());
        return r.a;
    }
}
