/*
 * Callback bound to a view e that forwards each next-step index to the view's c2 method. The
 * presenter feeds it the indices produced by NextStepMapper.
 */
package by.symezo.scooters.presentation.onboardings;

import com.synevik.library.dk.r;
import com.synevik.library.e7.e;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class StepFunction extends j implements l<Integer, r> {

    public StepFunction(final e view) {
        super(1, view, e.class, "step", "step(I)V", 0);
    }

    @Override
    public r invoke(Integer res) {
        ((e) this.receiver).c2(res);
        return r.a;
    }

}
