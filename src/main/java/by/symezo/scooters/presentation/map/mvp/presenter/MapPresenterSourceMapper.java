/*
 * Maps an r signal to a source taken from a MapPresenter, ignoring the r argument: variant 0
 * returns billCache.E() and variant 1 returns rideManager.l(). The presenter is kept as an Object
 * and cast on each call, and any other variant throws NullPointerException.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.wi.o;

public final class MapPresenterSourceMapper<T, R> implements o<r, Object> {
    public final int variant;
    public final Object presenter;

    @Override // com.synevik.library.wi.o
    public final Object apply(r unit) {
        switch (this.variant) {
            case 0:
                return ((MapPresenter) this.presenter).billCache.E();
            case 1:
                return ((MapPresenter) this.presenter).rideManager.l();
            default:
                throw null;
        }
    }

    public MapPresenterSourceMapper(int i, Object presenter) {
        this.variant = i;
        this.presenter = presenter;
    }
}
