/*
 * Function reference named "setRegistered" and bound to the analytics object a. It records the
 * feature a.d.Registered through receiver.a as "Yes" when the flag is true and "No" when it is
 * false. A null flag throws when unboxed, before anything is recorded.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.x4.a;
import com.synevik.library.x4.c;

public final class SetRegisteredFunction extends j implements l<Boolean, r> {
   
   public SetRegisteredFunction(a analytics) {
      super(1, analytics, c.class, "setRegistered",
              "setRegistered(Lby/symezo/scooters/analytics/Analytics;Z)V",
              1);
   }
   
   @Override
   public final r invoke(Boolean p1) {
      boolean flag = p1.booleanValue();
      a receiver = (a) this.receiver;
      a.d featureName = a.d.Registered;
      if (flag) {
         receiver.a(featureName, "Yes");
      } else {
         receiver.a(featureName, "No");
      }
      return r.a;
   }
}
