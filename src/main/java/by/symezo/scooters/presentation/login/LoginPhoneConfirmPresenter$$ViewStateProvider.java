/*
 * Gives Moxy a new view-state object of type d on each getViewState() call made on this provider.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.s6.d;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class LoginPhoneConfirmPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new d();
    }
}
