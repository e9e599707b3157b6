package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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
     * cancelButton comes before submitButton; both are Button, so a swap compiles and binds them
     * backwards.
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
}
