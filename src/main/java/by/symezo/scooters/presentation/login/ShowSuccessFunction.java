/*
 * Function reference registered as "showSuccess". It unboxes the Integer and passes it to d1 on
 * the e receiver, then returns r.a; null throws when unboxed.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.s6.e;

public final class ShowSuccessFunction extends j implements l<Integer, r> {
   
   public ShowSuccessFunction(e view) {
      super(1, view, e.class, "showSuccess",
              "showSuccess(I)V", 0);
   }
   
   @Override
   public final r invoke(Integer num) {
      int i = num.intValue();
      ((e) receiver).d1(i);
      return r.a;
   }
}
