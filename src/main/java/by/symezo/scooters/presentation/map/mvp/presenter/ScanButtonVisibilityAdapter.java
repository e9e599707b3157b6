package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ScanButtonVisibilityAdapter extends j implements l<Boolean, r> {
    public ScanButtonVisibilityAdapter(com.synevik.library.c7.l lVar) {
        // The name and descriptor record the referenced view method, scanButtonVisible taking one
        // boolean.
        super(1, lVar, com.synevik.library.c7.l.class, "scanButtonVisible", "scanButtonVisible(Z)V", 0);
    }

    /**
     * Unboxes the flag first, so a null Boolean throws before R0 runs.
     */
    @Override // com.synevik.library.ok.l
    public r invoke(Boolean bool) {
        ((com.synevik.library.c7.l) this.receiver).R0(bool.booleanValue());
        return r.a;
    }
}
