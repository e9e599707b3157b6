/*
 * Handles both buttons of the no-card dialog built by SubscriptionsFragment.showNoCardDialog: type
 * 0 dismisses and then only requires a bound presenter, while type 1 resets the presenter's
 * selectedIndex to -1 before dismissing, matching that dialog's cancel listener.
 */
package by.symezo.scooters.presentation.subscriptions.fragment;

import android.content.DialogInterface;

import by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscriptionsPresenter;

import java.util.Objects;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * Cast to SubscriptionsFragment in both branches, so it must be that fragment.
     */
    public final Object target;

    public ButtonClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.type;
        if (i == 0) {
            dialog.dismiss();
            SubscriptionsPresenter presenter = ((SubscriptionsFragment) this.target).requirePresenter();
            Objects.requireNonNull(presenter);
        } else if (i == 1) {
            ((SubscriptionsFragment) this.target).requirePresenter().selectedIndex = -1;
            dialog.dismiss();
        } else {
            throw null;
        }
    }
}
