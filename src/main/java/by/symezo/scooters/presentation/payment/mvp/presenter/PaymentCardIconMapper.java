/*
 * Maps a PaymentCard to its brand icon resource id, boxed as an Integer for CardIconBinder.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.PaymentCard;

import com.synevik.library.wi.o;

public final class PaymentCardIconMapper<T, R> implements o {

   public static final PaymentCardIconMapper INSTANCE = new PaymentCardIconMapper<>();

   @Override
   public final Object apply(Object card) {
      return Integer.valueOf(((PaymentCard) card).getBrandIconRes());
   }
}
