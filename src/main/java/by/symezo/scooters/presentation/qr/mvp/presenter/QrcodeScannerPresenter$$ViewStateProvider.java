/*
 * Gives Moxy the view state for QrcodeScannerPresenter, building a new c instance on every
 * getViewState call.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.p7.c;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class QrcodeScannerPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new c();  }
}
