package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_buy_promo_confirm.xml
 */
public final class DialogBuyPromoConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    /**
     * The ProgressBar is held next to both buttons; its visibility is left to the code using this
     * binding.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    /**
     * cancelButton and confirmButton share the Button type, so swapping those two arguments
     * compiles but binds the buttons backwards.
     */
    public DialogBuyPromoConfirmBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button cancelButton, @NonNull Button confirmButton,
            @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
