/*
 * Combines a submit click with the card and CVV into a new j holding the card first and the CVV
 * second, which the presenter reads back as e and f; the click itself is dropped.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.PaymentCard;

import com.synevik.library.dk.j;
import com.synevik.library.wi.h;

public final class ConfirmCardZipper<T1, T2, T3, R> implements h {

   public static final ConfirmCardZipper INSTANCE = new ConfirmCardZipper<>();

   @Override
   public Object a(Object click, Object cardValue, Object cvvValue) {
      PaymentCard card = (PaymentCard) cardValue;
      String cvv = (String) cvvValue;
      return new j<>(card, cvv);
   }
}
