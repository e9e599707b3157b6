/*
 * Forwards each emitted String to the view's y method, registered with the superclass as
 * sendResult taking a String with arity 1; invoke returns r.a.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.p7.b;
import com.synevik.library.pk.j;

public final class SendResultBinder extends j implements l {

    public SendResultBinder(final b view) {
        super(1, (Object) view, b.class, "sendResult", "sendResult(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(final Object value) {
        final String result = (String) value;
        ((b) this.receiver).y(result);
        return r.a;
    }

}
