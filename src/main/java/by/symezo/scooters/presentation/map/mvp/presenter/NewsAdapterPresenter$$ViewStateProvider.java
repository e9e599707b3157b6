/*
 * Supplies the Moxy view state for NewsAdapterPresenter and returns a fresh m instance on every
 * getViewState call.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.m;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NewsAdapterPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new m();
    }
}
