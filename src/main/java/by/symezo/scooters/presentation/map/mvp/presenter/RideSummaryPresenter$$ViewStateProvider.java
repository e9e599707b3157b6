/*
 * Supplies the Moxy view state for the ride summary presenter, creating a new s on each
 * getViewState call.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.s;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RideSummaryPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new s();
    }
}
