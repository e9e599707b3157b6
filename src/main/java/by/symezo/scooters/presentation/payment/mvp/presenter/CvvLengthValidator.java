/*
 * Treats a CVV as valid when it has at least three characters, e.g. "12" gives false while "123"
 * and "1234" give true.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.wi.o;

public final class CvvLengthValidator<T, R> implements o {

   public static final CvvLengthValidator INSTANCE = new CvvLengthValidator<>();

   @Override
   public final Object apply(Object cvv) {
      boolean valid;
      if(((String) cvv).length() >= 3) {
         valid = true;
      } else {
         valid = false;
      }

      return Boolean.valueOf(valid);
   }
}
