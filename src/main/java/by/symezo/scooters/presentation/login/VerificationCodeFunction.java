/*
 * Function reference registered as "verificationCode". It hands the text to k.e with the label
 * "p1", passes it to I3 on the e receiver, and returns r.a, so an empty string is passed along as
 * is.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;
import com.synevik.library.s6.e;

public final class VerificationCodeFunction extends j implements l<String, r> {
   
   public VerificationCodeFunction(e view) {
      super(1, view, e.class, "verificationCode",
              "verificationCode(Ljava/lang/String;)V", 0);
   }
   
   @Override
   public final r invoke(String p1) {
      String text = p1;
      k.e(text, "p1");
      ((e) receiver).I3(text);
      return r.a;
   }
}
