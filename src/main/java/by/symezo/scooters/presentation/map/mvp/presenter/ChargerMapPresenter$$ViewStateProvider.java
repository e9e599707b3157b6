/*
 * Supplies Moxy with the view state for ChargerMapPresenter: each getViewState call returns a new
 * ChargerMapView$$State.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.chargermap.ChargerMapView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ChargerMapPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChargerMapView$$State();
    }

}
