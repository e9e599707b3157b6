/*
 * Function reference registered as "description". It unboxes the Integer and passes it to i3 on
 * the e receiver, then returns r.a; a null Integer throws when unboxed.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.s6.e;

public final class DescriptionFunction extends j implements l<Integer, r> {
   
   public DescriptionFunction(e view) {
      super(1, view, e.class, "description",
              "description(I)V", 0);
   }
   
   @Override
   public final r invoke(Integer num) {
      int i = num.intValue();
      ((e) receiver).i3(i);
      return r.a;
   }
}
