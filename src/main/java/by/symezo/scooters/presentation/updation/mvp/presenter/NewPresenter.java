package by.symezo.scooters.presentation.updation.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.g5.d;
import com.synevik.library.g8.b;
import com.synevik.library.pk.k;

import moxy.InjectViewState;

@InjectViewState
public final class NewPresenter extends BasePresenter<b> {

    public final d userStorage;

    public NewPresenter(d userStorage) {
        k.e(userStorage, "userStorage");

        this.userStorage = userStorage;
    }

    /**
     * Moxy calls this once per presenter, on the first view attach; it is not called again when a
     * view reattaches.
     */
    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Sets the flag in the user storage once the view is first attached
        userStorage.M(true);
    }
}
