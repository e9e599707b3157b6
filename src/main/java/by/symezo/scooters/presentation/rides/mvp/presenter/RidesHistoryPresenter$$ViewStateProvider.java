/*
 * Gives Moxy the view state for RidesHistoryPresenter by returning a new t7 a instance on every
 * getViewState call.
 */
package by.symezo.scooters.presentation.rides.mvp.presenter;

import com.synevik.library.t7.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RidesHistoryPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new a();
    }
}
