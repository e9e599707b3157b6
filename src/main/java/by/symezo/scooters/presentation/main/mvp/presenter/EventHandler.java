/*
 * Consumes push messages for MainPresenter, picking its work first by a mode id fixed at
 * construction and then by the ordinal of the message's e value. Mode 0 hands data to caches and
 * logs analytics, and MainPresenter subscribes it to the merged push stream with no scheduler
 * switch. Mode 1 only calls view methods, and it is subscribed after observeOn(schedulers.b()).
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.b5.m;
import com.synevik.library.dk.j;
import com.synevik.library.k5.c;
import com.synevik.library.pk.k;
import com.synevik.library.q5.d;
import com.synevik.library.w5.a;
import com.synevik.library.wi.g;

public final class EventHandler<T> implements g<T> {
    /**
     * Mode selector: 0 for cache and analytics work, 1 for view calls.
     */
    public final int id;
    /**
     * Held as Object and cast to MainPresenter at each use, so anything else fails with
     * ClassCastException on the first message that reaches a branch using it.
     */
    public final Object presenter;

    public EventHandler(int i, Object obj) {
        this.id = i;
        this.presenter = obj;
    }

    @Override // com.synevik.library.wi.g
    public final void a(T t) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                // dispatch by the ordinal of the push message type
                int ordinal = ((a.d) t).e.ordinal();
                // Ordinals follow the declaration order of the enum behind e, so reordering its
                // constants changes which view call runs: 4 calls C2, 8 calls D2, 9 calls E0, and
                // any other ordinal does nothing.
                if (ordinal == 4) {
                    ((MainPresenter) this.presenter).getViewState().C2();
                } else if (ordinal == 8) {
                    ((MainPresenter) this.presenter).getViewState().D2();
                } else if (ordinal == 9) {
                    ((MainPresenter) this.presenter).getViewState().E0();
                }
            } else {
                throw null;
            }
        } else {
            // A message of any type other than a.d fails this cast with ClassCastException.
            a.d message = (a.d) t;
            // dispatch by the ordinal of the push message type
            switch (message.e.ordinal()) {
                case 4:
                    // Ordinals 4, 6 and 11 each pass one cache's f() result to m.C with null and
                    // 1: the wallet cache here, then the promo and news caches below.
                    m.C(((MainPresenter) this.presenter).walletCache.f(), null, 1);
                    return;
                case 6:
                    m.C(((MainPresenter) this.presenter).promoCache.f(), null, 1);
                    return;
                case 7: {
                    // Ordinal 7 gives the message's h value to billCache.P after k.c has been
                    // called on it.
                    c billCache = ((MainPresenter) this.presenter).billCache;
                    d bill = message.h;
                    k.c(bill);
                    billCache.P(bill);
                    return;
                }
                case 8: {
                    // Ordinals 8 and 9 both read the card from g and pass card.a() to the payment
                    // card cache: 8 through K with a CardAdded event, 9 through X with a
                    // CardNotAdded event.
                    com.synevik.library.k5.k paymentCardCache = ((MainPresenter) this.presenter).paymentCardCache;
                    a.a_2 card = message.g;
                    k.c(card);
                    paymentCardCache.K(card.a());
                    ((MainPresenter) this.presenter).analytics.c(com.synevik.library.x4.a.a_2.CardAdded);
                    return;
                }
                case 9: {
                    com.synevik.library.k5.k paymentCardCache = ((MainPresenter) this.presenter).paymentCardCache;
                    a.a_2 card = message.g;
                    k.c(card);
                    paymentCardCache.X(card.a());
                    ((MainPresenter) this.presenter).analytics.c(com.synevik.library.x4.a.a_2.CardNotAdded,
                            new j[]{new j<>(com.synevik.library.x4.a.c.Error, "")});
                    return;
                }
                case 11:
                    m.C(((MainPresenter) this.presenter).newsCache.f(), null, 1);
                    return;
                // Every other ordinal returns without work, so a message type only has an effect
                // here once it has its own case.
                default:
                    return;
            }
        }
    }
}
