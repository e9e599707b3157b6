/*
 * Passes each String it is invoked with to the n3 method of the receiver given to the constructor,
 * which WebFragment implements by loading the URL, and returns r.a.
 */
package by.symezo.scooters.presentation.web.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j8.b;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class UrlLoader extends j implements l<String, r> {
    public UrlLoader(b viewState) {
        super(1, viewState, b.class, "loadUrl", "loadUrl(Ljava/lang/String;)V", 0);
    }

    @Override
    public r invoke(String p1) {
        k.e(p1, "p1");

        ((b)receiver).n3(p1);
        return r.a;
    }
}
