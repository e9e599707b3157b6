/*
 * Moxy ViewStateProvider whose getViewState returns a new l object on every call.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.s6.l;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class LoginPhonePresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new l();
  }
}
