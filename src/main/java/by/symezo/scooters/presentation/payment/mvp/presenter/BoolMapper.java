/*
 * Maps every item to a fixed Boolean chosen by type and ignores the item itself; trueInstance and
 * falseInstance cover the two supported types.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.wi.o;

public final class BoolMapper<T, R> implements o {

   public static final BoolMapper trueInstance = new BoolMapper<>(0);
   public static final BoolMapper falseInstance = new BoolMapper<>(1);
   // 0 maps every item to true, 1 to false
   public final int type;

   public BoolMapper(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object value) {
      int currentType = this.type;
      Boolean result;
      // Any type other than 0 or 1 reaches throw null, so apply throws a NullPointerException
      // instead of returning.
      if(currentType != 0) {
         if(currentType != 1) {
            throw null;
         }

         result = Boolean.FALSE;
      } else {
         result = Boolean.TRUE;
      }

      return result;
   }
}
