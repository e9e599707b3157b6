/*
 * Shows the subscribe dialog and reports to the first fragment of B4() when that fragment is a b.
 * onViewCreated copies the CHANGE_SUBSCRIPTION argument into the presenter, attaches
 * SubscribeClickListener to binding field e with the pay type and to field c with the cancel type.
 * E2 forwards the renewal choice to that fragment's I0, onStop calls its p3, and H3 and r2 show
 * and hide field d.
 */
package by.symezo.scooters.presentation.subscriptions.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscribePresenter;

import com.synevik.library.c8.b;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.e8.f;
import com.synevik.library.f6.a;
import com.synevik.library.h5.p;

import java.util.List;

import moxy.presenter.InjectPresenter;

public final class SubscribeDialog extends a implements f {

    /**
     * This is the argument key; getBoolean yields false when the Bundle lacks it.
     */
    private static final String CHANGE_SUBSCRIPTION = "CHANGE_SUBSCRIPTION";

    public static final Companion Companion = new Companion(null);

    @InjectPresenter
    public SubscribePresenter presenter;

    public final com.synevik.library.dk.f binding = g.a(h.NONE, new SubscribeBindingFactory(this));

    @Override
    public void E2(boolean renewal) {
        b hostFragment = getHostFragment();
        if (hostFragment != null) {
            hostFragment.I0(renewal);
        }
    }

    public final b getHostFragment() {
        List<Fragment> fragments = B4();
        // A null list, or a first element that is not a b, gives null, and then E2 and onStop skip
        // the call.
        Fragment first = fragments != null ? fragments.get(0) : null;
        return first instanceof b ? (b) first : null;
    }

    @Override
    public void H3() {
        View txtChangeSubscription = A4().d;
        txtChangeSubscription.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();

        b hostFragment = getHostFragment();
        if (hostFragment != null) {
            // This runs on every stop, not only on dismissal, so the host can receive p3 more than
            // once.
            hostFragment.p3();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments the presenter's subscribed flag is left as it was; with arguments but
        // no key, it becomes false.
        if (arguments != null) {
            presenter.subscribed = arguments.getBoolean(CHANGE_SUBSCRIPTION);
        }

        A4().e.setOnClickListener(new SubscribeClickListener(SubscribeClickListener.TYPE_PAY, this));
        A4().c.setOnClickListener(new SubscribeClickListener(SubscribeClickListener.TYPE_CANCEL, this));
    }

    @Override
    public void r2() {
        View txtChangeSubscription = A4().d;
        // GONE also frees the view's layout space, unlike INVISIBLE; H3 undoes this with VISIBLE.
        txtChangeSubscription.setVisibility(View.GONE);
    }

    @Override
    public p A4() {
        // Covariant override: returning p lets callers such as SubscribeClickListener reach the
        // binding's fields without a cast.
        return (p) binding.getValue();
    }

    public static final class Companion {
        public Companion() {}

        /**
         * The argument is ignored, and both constructors leave the object empty.
         */
        public Companion(com.synevik.library.pk.g marker) {}
    }
}
