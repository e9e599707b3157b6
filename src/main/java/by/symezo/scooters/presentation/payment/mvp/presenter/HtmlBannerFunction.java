/*
 * Wraps a view as a one-argument function: invoke casts its argument to String, passes it to the
 * receiver's D3 and returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class HtmlBannerFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        String html = (String) value;
        ((com.synevik.library.j7.j) receiver).D3(html);
        return r.a;
    }

    public HtmlBannerFunction(com.synevik.library.j7.j view) {
        // Built on the presenter's view state and fed the Base64-encoded banner text.
        super(1, view, com.synevik.library.j7.j.class, "htmlBanner", "htmlBanner(Ljava/lang/String;)V", 0);
    }
}
