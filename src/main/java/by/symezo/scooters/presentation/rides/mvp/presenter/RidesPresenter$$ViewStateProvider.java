/*
 * Gives Moxy the view state for RidesPresenter, a new c instance on each getViewState call.
 */
package by.symezo.scooters.presentation.rides.mvp.presenter;

import com.synevik.library.t7.c;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RidesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // The cast goes through the raw MvpViewState type so that the c instance matches the
        // wildcard return type.
        return (MvpViewState<? extends MvpView>) (MvpViewState) new c();
    }
}
