/*
 * Provides Moxy with the view state for ConfirmChangesPresenter; getViewState builds a new
 * instance on every call instead of sharing one.
 */
package by.symezo.scooters.presentation.account.mvp.presenter;

import com.synevik.library.a6.d;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ConfirmChangesPresenter$$ViewStateProvider extends ViewStateProvider {
    public ConfirmChangesPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new d();
    }
}
