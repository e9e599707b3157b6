package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_promo_activated.xml
 */
public final class DialogPromoActivatedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button okButton;

    public DialogPromoActivatedBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button okButton) {
        this.rootView = rootView;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
