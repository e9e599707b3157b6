/*
 * Reacts to card events for PaymentPresenter. For a clicked card, isStampMissing is checked first,
 * so a card without a stamp goes to the view's p0 even when it is main; otherwise a non-main card
 * has setMainCardConfirmation's f passed to m.C, and a main card with a stamp is ignored. A
 * removed card is passed to the view's s4.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.PaymentCard;

import com.synevik.library.b5.m;
import com.synevik.library.j7.j;
import com.synevik.library.sg.c;
import com.synevik.library.wi.g;

public final class PaymentCardClickConsumer<T> implements g {
    public final int kind;
    /**
     * Stored as Object and cast to PaymentPresenter per event, so any other type fails with
     * ClassCastException only when an event arrives.
     */
    public final Object presenter;

    // 0: a click on a card, 1: a click on removing a card
    @Override
    public final void a(Object value) {
        switch (this.kind) {
            case 0:
                PaymentCard card = (PaymentCard) value;
                if (card.isStampMissing()) {
                    j viewState = ((PaymentPresenter) this.presenter).getViewState();
                    viewState.p0(card);
                } else if (!card.isMain()) {
                    c<Object> show = ((PaymentPresenter) this.presenter).setMainCardConfirmation.f;
                    m.C(show, null, 1);
                }
                return;
            case 1:
                PaymentCard removedCard = (PaymentCard) value;
                j view = ((PaymentPresenter) this.presenter).getViewState();
                view.s4(removedCard);
                return;
            default:
                throw null;
        }
    }

    public PaymentCardClickConsumer(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
