/*
 * Wraps a view as a function: invoke casts its argument to User.Settings.TopUpValue, calls s0 on
 * the receiver and returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ShowWalletTopUpSuccessFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        User.Settings.TopUpValue topUp = (User.Settings.TopUpValue) value;
        ((com.synevik.library.j7.j) receiver).s0(topUp);
        return r.a;
    }

    public ShowWalletTopUpSuccessFunction(com.synevik.library.j7.j view) {
        // The value comes from TopUpValueCombiner, so it is the top-up choice confirmed before the
        // successful wallet call, not the wallet result itself.
        super(1, view, com.synevik.library.j7.j.class, "showWalletTopUpSuccess", "showWalletTopUpSuccess(Lby/symezo/scooters/network/dto/User$Settings$TopUpValue;)V", 0);
    }
}
