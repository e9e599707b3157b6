/*
 * A consumer for ratings on a RateUsPresenter, with kind choosing the action. Kind 0 calls the
 * view state's y1. Kind 1 calls userStorage.I(true) and then appReviewer.a(). The received value
 * is ignored.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.g;

public final class RateUsPresenterRatingHandler<T> implements g {
    public final Object presenter;
    public final int kind;

    @Override
    public final void a(Object value) {
        switch(kind) {
            case 0:
                ((RateUsPresenter)presenter).getViewState().y1();
                break;
            // The storage call comes first, so it has already run even if appReviewer.a() throws.
            case 1:
                ((RateUsPresenter)presenter).userStorage.I(true);
                ((RateUsPresenter)presenter).appReviewer.a();
                break;
            default:
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

    public RateUsPresenterRatingHandler(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
