/*
 * Returns a new u6.a each time moxy asks for the view state of MainPresenter.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.u6.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MainPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new a();
    }

}
