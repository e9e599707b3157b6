/*
 * Gives Moxy the view state for PaymentPresenter: getViewState creates a new j7.i on every call
 * rather than reusing one.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.j7.i;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new i();
    }
}
