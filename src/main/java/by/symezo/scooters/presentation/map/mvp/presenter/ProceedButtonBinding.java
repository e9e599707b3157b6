package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ProceedButtonBinding extends j implements l<Integer, r> {

    public ProceedButtonBinding(t controller) {
        super(1, controller, t.class, "proceedButton", "proceedButton(I)V", 0);
    }

    @Override
    public r invoke(Integer proceedButton) {
        ((t) this.receiver).I(proceedButton);
        return r.a;
    }
}
