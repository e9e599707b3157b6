/*
 * Gives Moxy a new n6.d view state for ChargingHistoryPresenter on each request.
 */
package by.symezo.scooters.presentation.charger.mvp.presenter;

import com.synevik.library.n6.d;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ChargingHistoryPresenter$$ViewStateProvider extends ViewStateProvider {
    public MvpViewState<? extends MvpView> getViewState() {
        return new d();
    }
}
