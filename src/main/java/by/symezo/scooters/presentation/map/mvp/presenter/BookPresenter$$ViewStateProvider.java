/*
 * Supplies Moxy with a new view-state instance for BookPresenter each time getViewState is called.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.b;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BookPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new b();
  }
}
