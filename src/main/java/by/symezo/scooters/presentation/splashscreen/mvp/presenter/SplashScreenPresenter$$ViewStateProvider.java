/*
 * Supplies Moxy with the view state for SplashScreenPresenter; each getViewState call returns a
 * new instance of z7.a.
 */
package by.symezo.scooters.presentation.splashscreen.mvp.presenter;

import com.synevik.library.z7.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SplashScreenPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new a();
    }
}
