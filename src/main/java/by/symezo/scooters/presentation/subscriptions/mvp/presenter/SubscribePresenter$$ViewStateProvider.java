/*
 * Supplies Moxy with the view state for SubscribePresenter; each call to getViewState returns a
 * new instance of e.
 */
package by.symezo.scooters.presentation.subscriptions.mvp.presenter;

import com.synevik.library.e8.e;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SubscribePresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new e();
  }
}
