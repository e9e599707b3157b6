/*
 * Gives Moxy the presenter's view state by creating a new c on every getViewState call.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.j7.c;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ConfirmMasterpassCardPresenter$$ViewStateProvider extends ViewStateProvider {
   @Override
   public MvpViewState<? extends MvpView> getViewState() {
      return new c();
   }
}
