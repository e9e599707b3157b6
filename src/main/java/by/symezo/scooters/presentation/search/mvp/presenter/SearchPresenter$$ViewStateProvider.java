/*
 * Supplies Moxy with the view state for SearchPresenter; each getViewState call returns a new
 * instance of x7.a.
 */
package by.symezo.scooters.presentation.search.mvp.presenter;

import com.synevik.library.x7.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new a();
    }
}
