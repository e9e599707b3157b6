package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View Binding for dialog_insurance.xml
 */
public final class DialogInsuranceBinding implements ViewBinding {
    /**
     * The root is a MaterialCardView, so card styling applies to the root itself.
     */
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final ImageView iconView;

    /**
     * Three Buttons, two TextViews and two ImageViews share types, so the compiler cannot catch a
     * reordered call; keep this exact order.
     */
    public DialogInsuranceBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView descriptionText, @NonNull TextView titleText,
            @NonNull Button primaryButton, @NonNull Button secondaryButton,
            @NonNull ImageView closeIcon, @NonNull Button tertiaryButton,
            @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeIcon = closeIcon;
        this.tertiaryButton = tertiaryButton;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
