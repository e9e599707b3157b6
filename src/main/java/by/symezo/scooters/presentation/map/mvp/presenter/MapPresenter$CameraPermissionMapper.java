/*
 * Maps each r input to the result of calling c with b.Camera on the presenter's
 * permissionManager3, so every trigger becomes that call's result.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.m5.b;
import com.synevik.library.wi.o;

public final class MapPresenter$CameraPermissionMapper<T, R> implements o {
    public final int $captureForced;
    public final Object presenter;

    public MapPresenter$CameraPermissionMapper(int captureForced, Object presenter) {
        this.$captureForced = captureForced;
        this.presenter = presenter;
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // Modes 0 and 1 share one path. presenter must be a MapPresenter or the cast throws
        // ClassCastException, and any other mode reaches throw null.
        int i = this.$captureForced;
        if (i == 0) {
            r unit = (r) obj;
            return ((MapPresenter) this.presenter).permissionManager3.c(b.Camera);
        } else if (i == 1) {
            r unit = (r) obj;
            return ((MapPresenter) this.presenter).permissionManager3.c(b.Camera);
        } else {
            throw null;
        }
    }
}
