/*
 * Gives Moxy a new n6.a view state for ChargerScooterPresenter on each request.
 */
package by.symezo.scooters.presentation.charger.mvp.presenter;

import com.synevik.library.n6.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ChargerScooterPresenter$$ViewStateProvider extends ViewStateProvider {
    public MvpViewState<? extends MvpView> getViewState() {
        return new a();
    }
}
