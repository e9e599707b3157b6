/*
 * Performs one fixed action per signal for PaymentPresenter, ignoring the signal value; kind
 * selects between view calls and analytics events. The presenter subscribes kind 3 to add-card
 * clicks merged with collapsed-wallet clicks that found no cards, kind 0 to collapsed-wallet
 * clicks that found cards, and kinds 1 and 2 to every add-card and every collapsed-wallet click.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.g;
import com.synevik.library.x4.a;

public final class ScreenActionConsumer<T> implements g {
    public final int kind;
    public final Object presenter;

    // 0: scroll to the card list, 1: track the add-card click,
    // 2: track the wallet screen, 3: open adding a payment card
    @Override
    public final void a(Object signal) {
        switch (this.kind) {
            case 0:
                ((PaymentPresenter) this.presenter).getViewState().d0();
                return;
            case 1:
                ((PaymentPresenter) this.presenter).analytics.c(a.a_2.AddCardClicked);
                return;
            case 2:
                a analytics = ((PaymentPresenter) this.presenter).analytics;
                a.a_2 screenOpened = a.a_2.ScreenOpened;
                j[] params = new j[1];
                a.c screenParam = a.c.Screen;
                params[0] = new j<>(screenParam, "Wallet");
                analytics.c(screenOpened, params);
                return;
            case 3:
                ((PaymentPresenter) this.presenter).getViewState().D();
                return;
            default:
                throw null;
        }
    }

    public ScreenActionConsumer(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
