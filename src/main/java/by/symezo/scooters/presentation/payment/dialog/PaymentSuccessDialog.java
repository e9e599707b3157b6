/*
 * Shows a payment success dialog backed by a Moxy PaymentSuccessPresenter. onCreate pushes a_4
 * from the b navigation arguments into argumentsRelay and, when present, the top-up value into
 * topUpValueRelay. onViewCreated routes proceed clicks to the presenter. The methods overridden
 * from h set text resources and strings on the bound views, toggle visibility, and leave the
 * dialog through m.
 */
package by.symezo.scooters.presentation.payment.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentSuccessPresenter;

import com.synevik.library.b5.z;
import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.f6.a;
import com.synevik.library.f7.b;
import com.synevik.library.j7.h;
import com.synevik.library.m3.e;
import com.synevik.library.pk.t;
import com.synevik.library.sg.c;

import moxy.presenter.InjectPresenter;

public final class PaymentSuccessDialog extends a implements h {
    @InjectPresenter
    public PaymentSuccessPresenter presenter;
    /**
     * The b arguments class is resolved through t.a and read from the Bundle supplied by the
     * ArgumentsProvider, which throws when the fragment has no arguments.
     */
    public final e navArgs = new e<>(t.a(b.class), new PaymentSuccessDialog$ArgumentsProvider(this));
    public final f binding$delegate = g.a(com.synevik.library.dk.h.NONE, new PaymentSuccessDialog$BindingFactory(this));

    @Override
    public void N(int textRes) {
        // N sets a string resource on view e, the same view whose visibility n1 toggles.
        A4().e.setText(textRes);
    }

    @Override
    public void c(boolean visible) {
        ImageView masterpassLogo = A4().c;
        z.d(masterpassLogo, visible);
    }

    @Override
    public void h(int textRes) {
        A4().g.setText(textRes);
    }

    @Override
    public void m() {
        NavController controller = NavHostFragment.findNavController(this);
        // popBackStack returns false when screenPayment is not on the back stack; only then does
        // c3.a.y run with the fromPaymentSuccessToPayments action, null and 2.
        if (!controller.popBackStack(by.symezo.scooters.R.id.screenPayment, false)) {
            com.synevik.library.c3.a.y(controller, by.symezo.scooters.R.id.fromPaymentSuccessToPayments, null, 2);
        }
    }

    @Override
    public void n1(boolean visible) {
        TextView message2 = A4().e;
        z.d(message2, visible);
    }

    @Override
    public void onCreate(Bundle bundle) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(bundle);
        // The presenter is read only after super.onCreate. A null field stops with k.l and a
        // NullPointerException.
        PaymentSuccessPresenter presenter = this.presenter;
        if (presenter == null) {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        presenter.argumentsRelay.a(((b) navArgs.getValue()).a_4);
        User.Settings.TopUpValue topUpValue = ((b) navArgs.getValue()).b;
        // The top-up value is optional; when b is null nothing is pushed to topUpValueRelay, while
        // argumentsRelay always receives a_4 first.
        if (topUpValue != null) {
            PaymentSuccessPresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                com.synevik.library.pk.k.l("presenter");
                throw null;
            }
            currentPresenter.topUpValueRelay.a(topUpValue);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Button proceedButton = A4().f;
        // Proceed clicks are wrapped in a qg.a and handed with this fragment to b5.m.J, which
        // routes them to the presenter's onProceedClick consumer.
        com.synevik.library.qg.a proceedClicks = new com.synevik.library.qg.a(proceedButton);
        PaymentSuccessPresenter presenter = this.presenter;
        if (presenter == null) {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        c onProceedClick = presenter.onProceedClick;
        com.synevik.library.b5.m.J(proceedClicks, this, onProceedClick);
    }

    @Override
    public void u(String text) {
        // u takes a plain string rather than a resource id, and sets it on view d.
        A4().d.setText(text);
    }

    @Override
    public com.synevik.library.h5.i A4() {
        // The untyped delegate value is cast to i on each call.
        return (com.synevik.library.h5.i) binding$delegate.getValue();
    }
}
