package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * View Binding for dialog_pre_ride_warning.xml
 */
public final class DialogPreRideWarningBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView closeIcon;

    /**
     * The switch's checked state is read through this field, since the class has no accessor for
     * it.
     */
    @NonNull
    public final MaterialSwitch dontShowSwitch;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button okButton;

    @NonNull
    public final ImageView iconView;

    /**
     * The parameter order differs from the text names: secondText comes before thirdText and
     * firstText. All four texts are TextView, so a mix-up compiles.
     */
    public DialogPreRideWarningBinding(@NonNull MaterialCardView rootView, @NonNull TextView secondText,
            @NonNull ImageView closeIcon, @NonNull MaterialSwitch dontShowSwitch,
            @NonNull TextView thirdText, @NonNull TextView firstText, @NonNull TextView titleText,
            @NonNull Button okButton, @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.secondText = secondText;
        this.closeIcon = closeIcon;
        this.dontShowSwitch = dontShowSwitch;
        this.thirdText = thirdText;
        this.firstText = firstText;
        this.titleText = titleText;
        this.okButton = okButton;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
