/*
 * Forwards each incoming Boolean to the receiver view's c4 method, which the constructor records
 * as submitButtonEnabled taking a boolean; CvvLengthValidator supplies the values.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class SubmitButtonEnabledBinder extends j implements l {
   @Override
   public Object invoke(Object value) {
      r result = r.a;
      ((d)this.receiver).c4((Boolean)value);
      return result;
   }

   public SubmitButtonEnabledBinder(d view) {
      super(1, view, d.class, "submitButtonEnabled", "submitButtonEnabled(Z)V", 0);
   }
}
