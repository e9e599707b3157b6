/*
 * Supplies the Moxy view state for RulesPresenter and returns a fresh u instance on every
 * getViewState call.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.u;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RulesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new u();
    }
}
