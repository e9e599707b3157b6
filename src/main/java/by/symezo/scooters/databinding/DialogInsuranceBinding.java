/*
 * Binds dialog_insurance: a MaterialCardView root with seven children. They are descriptionText,
 * titleText, primaryButton, secondaryButton, closeIcon, tertiaryButton and iconView, looked up in
 * that order. Both inflate overloads inflate the layout detached and hand its root to bind. bind
 * returns the binding, or throws NullPointerException naming the first id not found.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for dialog_insurance.xml
 */
public final class DialogInsuranceBinding implements ViewBinding {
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
     * Three parameters are Button and two each are TextView and ImageView, so swapping arguments
     * of the same type still compiles; keep the order in step with bind's call.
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

    @NonNull
    public static DialogInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the new root, not the parent. A true attachToParent with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_insurance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInsuranceBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // tertiaryButton is looked up after closeIcon, not next to the other buttons. If it is
            // missing, five lookups succeed first and the message names tertiaryButton.
            id = R.id.tertiaryButton;
            Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            // The MaterialCardView cast runs only after all seven lookups, so a root of another
            // type throws ClassCastException.
            return new DialogInsuranceBinding((MaterialCardView) rootView, descriptionText, titleText, primaryButton, secondaryButton, closeIcon, tertiaryButton, iconView);
        }
        // The name comes back as package:id/entry and completes the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
