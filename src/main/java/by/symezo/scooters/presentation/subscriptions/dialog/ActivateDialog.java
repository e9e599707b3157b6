/*
 * Shows the activate dialog with one take-ride button, whose views come from the binding that
 * ActivateBindingFactory builds. A click logs, then asks the presenter's view state to close and
 * then to run z3. z3 calls c3 on the first fragment that B4() returns, when that fragment is a
 * c8.a.
 */
package by.symezo.scooters.presentation.subscriptions.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import by.symezo.scooters.presentation.subscriptions.mvp.presenter.ActivatePresenter;

import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.e8.b;
import com.synevik.library.f6.a;
import com.synevik.library.h5.c;

import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.InjectPresenter;

public final class ActivateDialog extends a implements b {

    @InjectPresenter
    public ActivatePresenter presenter;

    public final f binding = g.a(h.NONE, new ActivateBindingFactory(this));

    @Override
    public com.synevik.library.d4.a A4() {
        return (c) binding.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored, because ActivateBindingFactory has already
        // inflated the layout with the fragment's own inflater and no parent.
        return ((c) binding.getValue()).a;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((c) binding.getValue()).b.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                com.synevik.library.jn.a.d.e("[SubscriptionItem] Click 'Take ride' button", new Object[0]);
                // close and z3 go through the view state rather than straight to this dialog, so
                // Moxy forwards them to the views attached to the presenter; close is sent first.
                MvpPresenter presenter = ActivateDialog.this.presenter;
                ((b) presenter.getViewState()).close();
                ((b) presenter.getViewState()).z3();
            }
        });
    }

    @Override
    public void z3() {
        // Notifies the first fragment of the host, if it can handle it
        List<Fragment> fragments = B4();
        // A null list, or a first element of another type, leaves host null, and then nothing is
        // called.
        Fragment first = fragments != null ? fragments.get(0) : null;
        com.synevik.library.c8.a host = first instanceof com.synevik.library.c8.a
                ? (com.synevik.library.c8.a) first : null;
        if (host != null) {
            host.c3();
        }
    }
}
