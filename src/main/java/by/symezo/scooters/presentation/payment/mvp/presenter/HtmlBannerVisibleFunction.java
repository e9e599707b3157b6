/*
 * Wraps a view as a function: invoke unboxes the Boolean argument, passes it to the receiver's N0
 * and returns r.a; a null argument fails on unboxing.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class HtmlBannerVisibleFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        boolean visible = (Boolean) value;
        ((com.synevik.library.j7.j) receiver).N0(visible);
        return r.a;
    }

    public HtmlBannerVisibleFunction(com.synevik.library.j7.j view) {
        // Built on the view state for the banner visibility stream from
        // TopUpListContainsUserCombiner.
        super(1, view, com.synevik.library.j7.j.class, "htmlBannerVisible", "htmlBannerVisible(Z)V", 0);
    }
}
