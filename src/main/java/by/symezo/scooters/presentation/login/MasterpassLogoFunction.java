/*
 * Function reference registered as "masterpassLogoVisible". It unboxes the Boolean and passes it
 * to c on the e receiver, then returns r.a; a null Boolean throws when unboxed.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.s6.e;

public final class MasterpassLogoFunction extends j implements l<Boolean, r> {
   
   public MasterpassLogoFunction(e view) {
      super(1, view, e.class, "masterpassLogoVisible",
              "masterpassLogoVisible(Z)V", 0);
   }
   
   @Override
   public final r invoke(Boolean p1) {
      boolean flag = p1.booleanValue();
      ((e) receiver).c(flag);
      return r.a;
   }
}
