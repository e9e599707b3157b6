/*
 * Binds dialog_report_issue: a LinearLayout root with cancelButton and submitButton. Both inflate
 * overloads inflate the layout detached and pass its root to bind. bind finds the two buttons in
 * that order, or throws NullPointerException naming the first id it could not find.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for dialog_report_issue.xml
 */
public final class DialogReportIssueBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button submitButton;

    /**
     * Both buttons share the type Button, so their argument order is not type-checked.
     */
    public DialogReportIssueBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
            @NonNull Button submitButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning the new root. A true attachToParent with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_report_issue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReportIssueBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // Reached only once cancelButton is found. If submitButton is missing, id stays
            // R.id.submitButton and the message names it.
            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // The LinearLayout cast runs last, so another root type gives ClassCastException.
            return new DialogReportIssueBinding((LinearLayout) rootView, cancelButton, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
