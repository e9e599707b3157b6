/*
 * Empty Moxy presenter over l6.b; @InjectViewState supplies its view state.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.l6.b;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class ActivatePromoPresenter extends MvpPresenter<b> {
}
