/*
 * Discards the confirmation signal and returns the card paired with it, cast to PaymentCard, so
 * the following switchMap receives just the card.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.PaymentCard;

import com.synevik.library.wi.c;

public final class SelectedCardCombiner<T1, T2, R> implements c {
    public static final SelectedCardCombiner instance = new SelectedCardCombiner<>();

    @Override
    public Object a(Object signal, Object card) {
        return (PaymentCard) card;
    }
}
