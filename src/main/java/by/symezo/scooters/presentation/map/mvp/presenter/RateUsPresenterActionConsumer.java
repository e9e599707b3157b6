/*
 * One consumer class stands for two view actions on a RateUsPresenter, chosen by kind. Kind 0
 * calls the view state's A1, kind 1 calls close, and the received value is ignored.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.g;

public final class RateUsPresenterActionConsumer<T> implements g<Object> {
    /**
     * Held as Object and cast on every call, so a wrong type fails only when a value arrives.
     */
    public final Object presenter;
    public final int kind;

    @Override // com.synevik.library.wi.g
    public final void a(Object value) {
        switch(kind) {
            case 0:
                ((RateUsPresenter)presenter).getViewState().A1();
                break;
            case 1:
                ((RateUsPresenter)presenter).getViewState().close();
                break;
            default:
                // throw null raises NullPointerException, so only kinds 0 and 1 can be used.
                throw null;
        }
    }

    public RateUsPresenterActionConsumer(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
