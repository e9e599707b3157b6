/*
 * Moxy presenter over view type b that adds no fields or methods to MvpPresenter.
 */
package by.symezo.scooters.presentation.subscriptions.mvp.presenter;

import com.synevik.library.e8.b;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class ActivatePresenter extends MvpPresenter<b> {

}
