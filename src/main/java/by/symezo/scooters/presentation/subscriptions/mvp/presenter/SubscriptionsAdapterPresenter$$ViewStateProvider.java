/*
 * Supplies Moxy with the view state for SubscriptionsAdapterPresenter; each getViewState call
 * returns a new instance of g.
 */
package by.symezo.scooters.presentation.subscriptions.mvp.presenter;

import com.synevik.library.e8.g;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SubscriptionsAdapterPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new g();
  }
}
