/*
 * Provides Moxy with the view state for AccountPresenter; getViewState builds a new instance on
 * every call instead of sharing one.
 */
package by.symezo.scooters.presentation.account.mvp.presenter;

import com.synevik.library.a6.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AccountPresenter$$ViewStateProvider extends ViewStateProvider {
    public AccountPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new a();
    }
}
