package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;
import com.synevik.library.s6.e;

/**
 * Function reference registered as "showError". It hands the text to k.e with the label "p1",
 * passes it to k on the e receiver, and returns r.a.
 */
public final class ShowErrorFunction extends j implements l<String, r> {
   
   public ShowErrorFunction(e view) {
      super(1, view, e.class, "showError",
              "showError(Ljava/lang/String;)V", 0);
   }
   
   @Override
   public final r invoke(String p1) {
      String text = p1;
      k.e(text, "p1");
      ((e) receiver).k(text);
      return r.a;
   }
}
