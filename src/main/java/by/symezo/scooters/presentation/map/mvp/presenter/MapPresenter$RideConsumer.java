/*
 * Reacts to a List by calling methods on the presenter's view state. Mode 0 chooses between a
 * photo-flow call and an onboarding call, and mode 1 calls f1.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.models.OnBoardingType;
import by.symezo.scooters.models.PhotoFlowType;

import com.synevik.library.wi.g;

import java.util.List;

public final class MapPresenter$RideConsumer<T> implements g {
    public final int mode;
    public final Object presenter;

    public MapPresenter$RideConsumer(int mode, Object presenter) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override // com.synevik.library.wi.g
    public final void a(Object obj) {
        int i = this.mode;
        if (i == 0) {
            List list = (List) obj;
            // The choice depends only on userStorage.S() and never reads the list. True calls A0
            // with PhotoFlowType.Ride, and false calls p2 with OnBoardingType.FinishRide.
            if (((MapPresenter) this.presenter).userStorage.S()) {
                ((MapPresenter) this.presenter).getViewState().A0(PhotoFlowType.Ride);
            } else {
                ((MapPresenter) this.presenter).getViewState().p2(OnBoardingType.FinishRide);
            }
        } else if (i == 1) {
            List list = (List) obj;
            ((MapPresenter) this.presenter).getViewState().f1();
        } else {
            // Any mode other than 0 or 1 reaches throw null. In every branch, presenter must be a
            // MapPresenter or the cast throws ClassCastException.
            throw null;
        }
    }
}
