/*
 * Moxy presenter over view type f that, on the first view attach, sends one of two view commands
 * depending on the subscribed flag.
 */
package by.symezo.scooters.presentation.subscriptions.mvp.presenter;

import com.synevik.library.e8.f;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class SubscribePresenter extends MvpPresenter<f> {
    public boolean subscribed;

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // subscribed defaults to false, so r2 is sent unless the flag is set to true before the
        // first attach.
        if (subscribed) {
            getViewState().H3();
        } else {
            getViewState().r2();
        }
    }
}
