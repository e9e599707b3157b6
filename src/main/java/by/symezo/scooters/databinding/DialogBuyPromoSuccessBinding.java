package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_buy_promo_success.xml
 */
public final class DialogBuyPromoSuccessBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button okButton;

    /**
     * messageText and okButton have different types, so a swapped call fails to compile.
     */
    public DialogBuyPromoSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView messageText, @NonNull Button okButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
