/*
 * Wraps a view as a function: invoke unboxes the Boolean argument, calls y4 on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class WalletExpandedFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        boolean expanded = (Boolean) value;
        ((com.synevik.library.j7.j) receiver).y4(expanded);
        return r.a;
    }

    public WalletExpandedFunction(com.synevik.library.j7.j view) {
        // Receives false from header clicks and true from collapsed-wallet clicks.
        super(1, view, com.synevik.library.j7.j.class, "walletExpanded", "walletExpanded(Z)V", 0);
    }
}
