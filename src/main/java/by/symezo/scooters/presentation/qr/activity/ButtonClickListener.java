/*
 * Routes clicks from three scanner-screen buttons to QrcodeScannerActivity, choosing the action by
 * the clickType fixed at construction. Type 0 switches the torch through E(), type 1 runs
 * onBackPressed, and type 2 calls L3 on the presenter's view state, which the activity implements
 * by opening the code-entry dialog. Each branch first passes a description of the click to k.e and
 * a.d.e.
 */
package by.symezo.scooters.presentation.qr.activity;

import android.view.View;

import com.synevik.library.jn.a;
import com.synevik.library.p7.d;
import com.synevik.library.pk.k;

import moxy.MvpPresenter;

public final class ButtonClickListener implements View.OnClickListener {
    public final Object activity;
    public final int clickType;

    public ButtonClickListener(int i, Object obj) {
        this.clickType = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0, 1 or 2 ends in throw null, which is a NullPointerException, and
        // activity must be a QrcodeScannerActivity or the cast fails.
        int i = this.clickType;
        if (i == 0) {
            k.e("[Scanner] Click 'Flashlight' button", "message");
            a.d.e("[Scanner] Click 'Flashlight' button", new Object[0]);
            ((QrcodeScannerActivity) this.activity).E();
        } else if (i == 1) {
            k.e("[Scanner] Click 'Close' button", "message");
            a.d.e("[Scanner] Click 'Close' button", new Object[0]);
            ((QrcodeScannerActivity) this.activity).onBackPressed();
        } else if (i == 2) {
            k.e("[Scanner] Click 'Enter Manually' button", "message");
            a.d.e("[Scanner] Click 'Enter Manually' button", new Object[0]);
            MvpPresenter mvpPresenter = ((QrcodeScannerActivity) this.activity).presenter;
            if (mvpPresenter != null) {
                ((d) mvpPresenter.getViewState()).L3();
            } else {
                k.l("presenter");
                throw null;
            }
        } else {
            throw null;
        }
    }
}
