/*
 * A consumer that ignores its input and, on each call, passes one fixed message about the
 * finish-ride modal's Finish button to a.d.e.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.jn.a;
import com.synevik.library.pk.k;
import com.synevik.library.wi.g;

public final class MapPresenterFinishModalLogger<T> implements g {
    /**
     * Shared instance. The method reads no fields.
     */
    public static final MapPresenterFinishModalLogger INSTANCE = new MapPresenterFinishModalLogger<>();

    @Override
    public final void a(Object value) {
        String message = "[Modal][FinishRide] Click 'Finish' button";
        k.e(message, "message");
        a.d.e(message, new Object[0]);
    }
}
