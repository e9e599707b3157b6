package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_cancel_subscription_confirm.xml
 */
public final class DialogCancelSubscriptionConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button keepButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * cancelButton and keepButton are both Button, so passing them in the wrong order compiles and
     * silently binds them backwards.
     */
    public DialogCancelSubscriptionConfirmBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button cancelButton, @NonNull Button keepButton,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.keepButton = keepButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
