/*
 * A Moxy presenter bound to view type d that adds no behaviour.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.p7.d;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class QrcodeScannerPresenter extends MvpPresenter<d> {

}
