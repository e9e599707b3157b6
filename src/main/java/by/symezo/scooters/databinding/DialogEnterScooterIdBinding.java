/*
 * Binds dialog_enter_scooter_id: a FrameLayout root with idInputLayout, scanButton, clearButton,
 * progressBar and icDialogFlashLighting, looked up in that order. icClose only aliases scanButton.
 * Both inflate overloads inflate the layout detached and hand its root to bind, which throws
 * NullPointerException naming the first id not found.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for dialog_enter_scooter_id.xml
 */
public final class DialogEnterScooterIdBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextInputLayout idInputLayout;

    @NonNull
    public final ImageView scanButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ProgressBar progressBar;

    /** Closes the dialog back to the scanner; the same view as scanButton. */
    @NonNull
    public final ImageView icClose;

    @NonNull
    public final ImageView icDialogFlashLighting;

    /**
     * icClose is copied from scanButton rather than looked up, so bind has no separate id check
     * for it. icDialogFlashLighting, in contrast, has its own lookup.
     */
    public DialogEnterScooterIdBinding(@NonNull FrameLayout rootView,
            @NonNull TextInputLayout idInputLayout, @NonNull ImageView scanButton,
            @NonNull ImageView clearButton, @NonNull ProgressBar progressBar, @NonNull ImageView icDialogFlashLighting) {
        this.rootView = rootView;
        this.idInputLayout = idInputLayout;
        this.scanButton = scanButton;
        this.clearButton = clearButton;
        this.progressBar = progressBar;
        this.icClose = scanButton;
        this.icDialogFlashLighting = icDialogFlashLighting;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnterScooterIdBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterScooterIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the root instead of the parent, which bind needs. addView
        // afterwards throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_enter_scooter_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterScooterIdBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.idInputLayout;
            TextInputLayout idInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (idInputLayout == null) {
                break missingId;
            }

            id = R.id.scanButton;
            ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            id = R.id.clearButton;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // icDialogFlashLighting is the last lookup. If only it is missing, four lookups
            // succeed first and the message names icDialogFlashLighting.
            id = R.id.icDialogFlashLighting;
            ImageView icDialogFlashLighting = ViewBindings.findChildViewById(rootView, id);
            if (icDialogFlashLighting == null) {
                break missingId;
            }
            // The FrameLayout cast happens after every lookup, so another root type throws
            // ClassCastException.
            return new DialogEnterScooterIdBinding((FrameLayout) rootView, idInputLayout, scanButton, clearButton, progressBar, icDialogFlashLighting);
        }
        // getResourceName yields package:id/entry, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
