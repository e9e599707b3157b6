package by.symezo.scooters.presentation.onboardings;

import com.synevik.library.dk.r;
import com.synevik.library.e7.e;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

/**
 * A one-argument function that forwards each button value to the view's I, so that e7.c can wrap
 * it.
 */
public final class ProceedButtonFunction extends j implements l<Integer, r> {

    public ProceedButtonFunction(final e view) {
        super(1, view, e.class, "proceedButton", "proceedButton(I)V", 0);
    }

    @Override
    public r invoke(Integer res) {
        ((e) this.receiver).I(res);
        return r.a;
    }

}
