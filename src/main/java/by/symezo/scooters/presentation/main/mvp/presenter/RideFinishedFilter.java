/*
 * Passes only push messages whose e value is a.e.RideFinished, feeding the debounced ride-finished
 * flow in MainPresenter.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.w5.a;
import com.synevik.library.wi.p;

public final class RideFinishedFilter<T> implements p<a.d> {
    public static final RideFinishedFilter INSTANCE = new RideFinishedFilter();

    @Override // com.synevik.library.wi.p
    public boolean test(a.d message) {
        return message.e == a.e.RideFinished;
    }
}
