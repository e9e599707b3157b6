/*
 * Binds dialog_first_ride_cashback: a ConstraintLayout root with titleText, okButton and
 * amountText. Both inflate overloads inflate detached and pass the root to bind. bind finds the
 * three children in that order, or throws NullPointerException naming the first id it could not
 * find.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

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
     * titleText and amountText are both TextView, in first and third place, so swapping them still
     * compiles.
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

    @NonNull
    public static DialogFirstRideCashbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the caller must attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFirstRideCashbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning the new root rather than the parent. With attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_first_ride_cashback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFirstRideCashbackBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // If okButton is missing, titleText has already been found, id stays R.id.okButton,
            // and amountText is never looked up.
            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs last, so a root of another type throws
            // ClassCastException.
            return new DialogFirstRideCashbackBinding((ConstraintLayout) rootView, titleText, okButton, amountText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
