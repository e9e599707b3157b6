/*
 * Binds dialog_pre_ride_warning: a MaterialCardView root with nine children. They are secondText,
 * closeIcon, dontShowSwitch, thirdText, firstText, titleText, okButton, iconView and battery,
 * looked up in that order. Both inflate overloads inflate the layout detached and pass its root to
 * bind. bind returns the binding, or throws NullPointerException naming the first id it could not
 * find.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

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

    @NonNull
    public final TextView battery;

    /**
     * Five parameters are TextView (secondText, thirdText, firstText, titleText, battery), so
     * swapping them compiles. The order follows bind's lookups, not the first, second, third
     * naming.
     */
    public DialogPreRideWarningBinding(@NonNull MaterialCardView rootView, @NonNull TextView secondText,
            @NonNull ImageView closeIcon, @NonNull MaterialSwitch dontShowSwitch,
            @NonNull TextView thirdText, @NonNull TextView firstText, @NonNull TextView titleText,
            @NonNull Button okButton, @NonNull ImageView iconView, @NonNull TextView battery) {
        this.rootView = rootView;
        this.secondText = secondText;
        this.closeIcon = closeIcon;
        this.dontShowSwitch = dontShowSwitch;
        this.thirdText = thirdText;
        this.firstText = firstText;
        this.titleText = titleText;
        this.okButton = okButton;
        this.iconView = iconView;
        this.battery = battery;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPreRideWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreRideWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the root rather than the parent. A true attachToParent then
        // needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_pre_ride_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPreRideWarningBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // findChildViewById is generic, so the view is cast to MaterialSwitch on assignment. A
            // view of another type under this id throws ClassCastException, not the missing-view
            // message.
            id = R.id.dontShowSwitch;
            MaterialSwitch dontShowSwitch = ViewBindings.findChildViewById(rootView, id);
            if (dontShowSwitch == null) {
                break missingId;
            }

            id = R.id.thirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // battery is looked up last, so a layout lacking only battery fails after all eight
            // earlier lookups succeed, and the message names battery.
            id = R.id.battery;
            TextView battery = ViewBindings.findChildViewById(rootView, id);
            if (battery == null) {
                break missingId;
            }
            // The MaterialCardView cast runs only when all nine views were found.
            return new DialogPreRideWarningBinding((MaterialCardView) rootView, secondText, closeIcon, dontShowSwitch, thirdText, firstText, titleText, okButton, iconView, battery);
        }
        // getResourceName turns id into package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
