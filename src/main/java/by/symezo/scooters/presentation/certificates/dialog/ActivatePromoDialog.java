/*
 * Shows the promo-activation dialog; its views come from bindingLazy, whose BindingFactory
 * inflates dialog_activate_promo and checks the required children. onViewCreated wires d.b so that
 * a click runs onContinueClicked. That handler asks the presenter's Moxy view state to close, so
 * the close is routed through the view state rather than called on the dialog directly.
 */
package by.symezo.scooters.presentation.certificates.dialog;

import android.os.Bundle;
import android.view.View;

import by.symezo.scooters.presentation.certificates.mvp.presenter.ActivatePromoPresenter;

import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.f6.a;
import com.synevik.library.h5.d;
import com.synevik.library.l6.b;

import moxy.MvpPresenter;
import moxy.presenter.InjectPresenter;

public final class ActivatePromoDialog extends a implements b {
    public final f bindingLazy = g.a(h.NONE, new BindingFactory(this));

    @InjectPresenter
    public ActivatePromoPresenter presenter;

    @Override
    public com.synevik.library.d4.a A4() {
        // Returns the same d that onViewCreated attaches its listener to, because both read it
        // through bindingLazy.
        return (d) bindingLazy.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        com.synevik.library.pk.k.e(view, "view");
        super.onViewCreated(view, bundle);
        com.synevik.library.jn.a.d.e("[PromoActivated] Opened", new Object[0]);
        ((d) bindingLazy.getValue()).b.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                ActivatePromoDialog.onContinueClicked(ActivatePromoDialog.this, view2);
            }
        });
    }

    private static void onContinueClicked(ActivatePromoDialog activatePromoDialog, View view) {
        com.synevik.library.jn.a.d.e("[PromoActivated] Click 'Continue' button", new Object[0]);
        MvpPresenter presenter = activatePromoDialog.presenter;
        // Moxy fills presenter through the binder's bind; if it is still null, k.l receives the
        // field name, and the throw null after it raises a NullPointerException should k.l return.
        if (presenter != null) {
            ((b) presenter.getViewState()).close();
        } else {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
    }
}
