/*
 * Handles the two buttons of ChargerScooterDialog with one listener class chosen by index. Index 0
 * logs the Close click and closes the dialog; index 1 logs the Get Route click and calls d2 on the
 * presenter's view state.
 */
package by.symezo.scooters.presentation.charger.dialog;

import android.view.View;

import com.synevik.library.jn.a;
import com.synevik.library.pk.k;

public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    /**
     * target must be a ChargerScooterDialog, since it is cast on each click.
     */
    public final Object target;

    public ActionClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            String message = "[Modal][ChargerScooterDialog] Click 'Close' button";
            k.e(message, "message");
            Object[] args = new Object[0];
            a.d.e(message, args);
            ((ChargerScooterDialog) this.target).close();
        } else if (i == 1) {
            String message2 = "[Modal][ChargerScooterDialog] Click 'Get Route' button";
            k.e(message2, "message");
            Object[] args2 = new Object[0];
            a.d.e(message2, args2);
            ((ChargerScooterDialog) this.target).getPresenter().getViewState().d2();
        } else {
            // Any other index raises NullPointerException on click.
            throw null;
        }
    }
}
