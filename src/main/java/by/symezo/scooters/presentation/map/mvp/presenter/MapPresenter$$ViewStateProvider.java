/*
 * Moxy view-state provider that hands out a new k instance each time getViewState is called.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.k;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MapPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new k();
    }
}
