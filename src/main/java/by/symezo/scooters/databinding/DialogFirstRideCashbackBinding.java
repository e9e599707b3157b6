package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_first_ride_cashback.xml
 */
public final class DialogFirstRideCashbackBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView amountText;

    /**
     * titleText and amountText are both TextView; swapping them compiles but shows each text in
     * the other's place.
     */
    public DialogFirstRideCashbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull Button okButton,
            @NonNull TextView amountText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.okButton = okButton;
        this.amountText = amountText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
