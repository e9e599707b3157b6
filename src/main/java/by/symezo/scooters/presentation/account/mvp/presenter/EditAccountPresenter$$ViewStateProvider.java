/*
 * Provides Moxy with the view state for EditAccountPresenter; getViewState builds a new instance
 * on every call instead of sharing one.
 */
package by.symezo.scooters.presentation.account.mvp.presenter;

import com.synevik.library.a6.f;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EditAccountPresenter$$ViewStateProvider extends ViewStateProvider {
    public EditAccountPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new f();
    }
}
