/*
 * Gives Moxy the view state for this presenter's views, returning a new MvpViewState instance on
 * every getViewState call.
 */
package by.symezo.scooters.presentation.help.mvp.presenter;

import com.synevik.library.q6.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class HelpPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new a();
  }
}
