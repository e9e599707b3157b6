/*
 * Wraps a c7.l receiver as a one-argument function on String: the super call records the receiver
 * with the name showError and its descriptor, and invoke hands the string to k.e, then to k on the
 * receiver.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class ErrorMessageAdapter extends j implements l<String, r> {
    public ErrorMessageAdapter(com.synevik.library.c7.l lVar) {
        super(1, lVar, com.synevik.library.c7.l.class, "showError", "showError(Ljava/lang/String;)V", 0);
    }

    @Override // com.synevik.library.ok.l
    public r invoke(String str) {
        String p1 = str;
        k.e(p1, "p1");
        ((com.synevik.library.c7.l) this.receiver).k(p1);
        return r.a;
    }
}
