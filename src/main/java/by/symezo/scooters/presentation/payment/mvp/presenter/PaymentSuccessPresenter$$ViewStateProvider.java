/*
 * Moxy view-state provider for PaymentSuccessPresenter; each getViewState call builds a new g
 * instance.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.j7.g;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentSuccessPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new g();
    }
}
