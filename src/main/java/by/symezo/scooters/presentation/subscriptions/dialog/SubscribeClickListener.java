/*
 * Handles both buttons of SubscribeDialog with one listener class, choosing the action by type.
 * Pay reads the renewal switch, then sends E2 with its state followed by close through the
 * presenter's view state; Cancel sends only close. Each click is logged first.
 */
package by.symezo.scooters.presentation.subscriptions.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.synevik.library.e8.f;
import com.synevik.library.jn.a;

import moxy.MvpPresenter;

public final class SubscribeClickListener implements View.OnClickListener {

    static final int TYPE_PAY = 0;
    static final int TYPE_CANCEL = 1;

    public final int type;
    public final Object host;

    @Override
    public final void onClick(View v) {
        // Any type other than TYPE_PAY or TYPE_CANCEL reaches throw null, which throws a
        // NullPointerException on click.
        if (type != TYPE_PAY) {
            if (type != TYPE_CANCEL) {
                throw null;
            }
            a.d.e("[Modal][Subscribe] Click 'Cancel' button", new Object[0]);

            MvpPresenter presenter = ((SubscribeDialog) host).presenter;
            ((f) presenter.getViewState()).close();
            return;
        }
        a.d.e("[Modal][Subscribe] Click 'Pay' button", new Object[0]);

        // host must be a SubscribeDialog; any other object throws ClassCastException on click.
        SubscribeDialog dialog = (SubscribeDialog) host;
        MvpPresenter presenter = dialog.presenter;
        CompoundButton switchRenewal = dialog.A4().b;
        // The switch is read at click time. Example: a checked switch sends E2(true), which
        // SubscribeDialog passes to its host fragment's I0, and only then is close sent.
        boolean renewal = switchRenewal.isChecked();

        ((f) presenter.getViewState()).E2(renewal);
        ((f) presenter.getViewState()).close();
    }

    public SubscribeClickListener(int type, Object host) {
        this.type = type;
        this.host = host;
    }
}
