/*
 * Supplies Moxy with a new n6.c view state for ChargesPresenter each time one is requested.
 */
package by.symezo.scooters.presentation.charger.mvp.presenter;

import com.synevik.library.n6.c;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ChargesPresenter$$ViewStateProvider extends ViewStateProvider {
    public MvpViewState<? extends MvpView> getViewState() {
        return (MvpViewState<? extends MvpView>) (MvpViewState) new c();
    }
}
