package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View Binding for dialog_ride_starter_issue.xml
 */
public final class DialogRideStarterIssueBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button retryButton;

    /**
     * The initial visibility of progressBar comes from the layout file, not from this class.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    /**
     * cancelButton and retryButton are both Button, and messageText and titleText are both
     * TextView, so a misordered call compiles.
     */
    public DialogRideStarterIssueBinding(@NonNull MaterialCardView rootView,
            @NonNull Button cancelButton, @NonNull TextView messageText,
            @NonNull Button retryButton, @NonNull ProgressBar progressBar,
            @NonNull TextView titleText, @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.retryButton = retryButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
