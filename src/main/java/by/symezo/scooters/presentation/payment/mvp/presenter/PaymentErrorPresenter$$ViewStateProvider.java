/*
 * Moxy view-state provider for PaymentErrorPresenter; each getViewState call builds a new e
 * instance.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.j7.e;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentErrorPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new e();
    }
}
