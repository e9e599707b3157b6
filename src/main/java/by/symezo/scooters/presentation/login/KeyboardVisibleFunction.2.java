/*
 * Adapter that unboxes a Boolean and passes it to d on the receiver, returning r.a; the presenter
 * feeds it the merged keyboard-visibility stream.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.s6.m;

public final class KeyboardVisibleFunction extends j implements l {
    public KeyboardVisibleFunction(m viewState) {
        super(1, viewState, m.class, "keyboardVisible", "keyboardVisible(Z)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing a null value throws NullPointerException.
        boolean visible = (Boolean) value;
        ((m) this.receiver).d(visible);
        return r.a;
    }
}
