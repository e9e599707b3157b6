package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_payment_error.xml
 */
public final class DialogPaymentErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * errorIcon is an ImageView, whereas closeButton below is a Button.
     */
    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button closeButton;

    /**
     * retryButton comes before closeButton; both are Button, so a swap still compiles.
     */
    public DialogPaymentErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView errorIcon, @NonNull TextView messageText,
            @NonNull Button retryButton, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.errorIcon = errorIcon;
        this.messageText = messageText;
        this.retryButton = retryButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
