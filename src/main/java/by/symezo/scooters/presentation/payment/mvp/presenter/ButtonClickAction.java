/*
 * Performs the click reaction for PaymentErrorPresenter. The kind number fixed at construction
 * picks one of two calls on that presenter's view state: close(), or K3 with a fixed URL.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.wi.g;

/** Kind 0 closes the error screen, kind 1 opens the Masterpass FAQ page. */
public final class ButtonClickAction<T> implements g {
    public final int kind;
    public final Object presenter;

    public ButtonClickAction(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * The emitted value is ignored. The presenter is cast at every call, so it must be a
     * PaymentErrorPresenter or the cast fails on the first click.
     */
    @Override
    public final void a(Object value) {
        int currentKind = this.kind;
        if (currentKind != 0) {
            if (currentKind != 1) {
                throw null;
            }
            ((PaymentErrorPresenter) this.presenter).getViewState().K3("https://masterpass.com/ru-ru/faqs/about-masterpass.html");
            return;
        }
        ((PaymentErrorPresenter) this.presenter).getViewState().close();
    }
}
