/*
 * Shows a payment error dialog backed by a Moxy PaymentErrorPresenter. onCreate reads the
 * navigation arguments as an f7.a and pushes their a_4 value into the presenter's argumentsRelay.
 * onViewCreated sets the message text from the same arguments and routes clicks on the proceed and
 * more-info buttons to presenter consumers. The methods overridden from f open a link, toggle the
 * more-info button and the logo, and close the dialog through the nav controller. Views come from
 * a binding built by PaymentErrorDialog$BindingFactory.
 */
package by.symezo.scooters.presentation.payment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentErrorPresenter;

import com.synevik.library.b5.z;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.f6.a;
import com.synevik.library.j7.f;
import com.synevik.library.m3.e;
import com.synevik.library.pk.t;
import com.synevik.library.sg.c;

import moxy.presenter.InjectPresenter;

public final class PaymentErrorDialog extends a implements f {
    @InjectPresenter
    public PaymentErrorPresenter presenter;
    /**
     * The arguments are resolved for the f7.a class through t.a, with the Bundle read by the
     * ArgumentsProvider. A dialog opened without arguments therefore fails with an
     * IllegalStateException on getValue.
     */
    public final e navArgs = new e<>(t.a(com.synevik.library.f7.a.class), new PaymentErrorDialog$ArgumentsProvider(this));
    /**
     * The binding is produced through the BindingFactory, so a layout missing any required view
     * surfaces as a NullPointerException when A4 first reads it.
     */
    public final com.synevik.library.dk.f binding$delegate = g.a(h.NONE, new PaymentErrorDialog$BindingFactory(this));

    @Override
    public void K3(String link) {
        // requireContext throws IllegalStateException when the fragment is detached, so K3 only
        // works while the dialog is attached. The link string goes unchanged to c3.a.B.
        Context context = requireContext();
        com.synevik.library.c3.a.B(context, link);
    }

    @Override
    public void U1(boolean visible) {
        Button moreInfoButton = A4().f;
        z.d(moreInfoButton, visible);
    }

    @Override
    public void c(boolean visible) {
        ImageView masterpassLogo = A4().d;
        z.d(masterpassLogo, visible);
    }

    @Override
    public void close() {
        // findNavController throws if this fragment is not hosted inside a navigation graph; f is
        // then called on the controller it finds.
        NavController controller = NavHostFragment.findNavController(this);
        controller.f();
    }

    @Override
    public void onCreate(Bundle bundle) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(bundle);
        // The presenter field is read only after super.onCreate has run. A field that is still
        // null stops with k.l and a NullPointerException.
        PaymentErrorPresenter presenter = this.presenter;
        if (presenter == null) {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        // a_4 reaches the presenter during onCreate, before any view exists, so the presenter
        // already has it when onViewCreated subscribes the buttons.
        presenter.argumentsRelay.a(((com.synevik.library.f7.a) navArgs.getValue()).a_4);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TextView message = A4().e;
        // Field b of the arguments is applied on every view creation, so a recreated view gets the
        // message again.
        message.setText(((com.synevik.library.f7.a) navArgs.getValue()).b);
        Button proceedButton = A4().g;
        // Each button is wrapped in a qg.a and passed, together with this fragment and a presenter
        // consumer, to b5.m.J. The presenter is re-read and null-checked before each of the two
        // subscriptions.
        com.synevik.library.qg.a proceedClicks = new com.synevik.library.qg.a(proceedButton);
        PaymentErrorPresenter presenter = this.presenter;
        if (presenter == null) {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        c onProceedClick = presenter.onProceedClick;
        com.synevik.library.b5.m.J(proceedClicks, this, onProceedClick);
        Button moreInfoButton = A4().f;
        com.synevik.library.qg.a moreInfoClicks = new com.synevik.library.qg.a(moreInfoButton);
        PaymentErrorPresenter currentPresenter = this.presenter;
        if (currentPresenter == null) {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        c onMoreInfoClick = currentPresenter.onMoreInfoClick;
        com.synevik.library.b5.m.J(moreInfoClicks, this, onMoreInfoClick);
    }

    @Override
    public com.synevik.library.h5.h A4() {
        // The delegate is untyped, so its value is cast to h on every call.
        return (com.synevik.library.h5.h) binding$delegate.getValue();
    }
}
