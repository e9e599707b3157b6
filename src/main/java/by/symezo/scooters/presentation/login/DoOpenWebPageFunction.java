/*
 * Adapter that casts its input to String, checks it with k.e under the name p1, hands it to X on
 * the receiver and returns r.a.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;
import com.synevik.library.s6.m;

public final class DoOpenWebPageFunction extends j implements l {
    public DoOpenWebPageFunction(m viewState) {
        super(1, viewState, m.class, "doOpenWebPage", "doOpenWebPage(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // In the presenter these strings come from UrlMapper, one per legal-document link click.
        String url = (String) value;
        k.e(url, "p1");
        ((m) this.receiver).X(url);
        return r.a;
    }
}
