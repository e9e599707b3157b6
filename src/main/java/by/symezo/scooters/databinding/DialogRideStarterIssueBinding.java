/*
 * Binds dialog_ride_starter_issue: a MaterialCardView root with six children. They are
 * cancelButton, messageText, retryButton, progressBar, titleText and iconView, looked up in that
 * order. Both inflate overloads inflate the layout detached and pass its root to bind. bind
 * returns the binding, or throws NullPointerException naming the first id not found.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    /**
     * cancelButton and retryButton are both Button, and messageText and titleText both TextView,
     * so swaps within each pair still compile.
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

  @NonNull
  public static DialogRideStarterIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRideStarterIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the root rather than the parent. addView then needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ride_starter_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRideStarterIssueBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // If progressBar is missing, the three earlier lookups succeed, break leaves id as
      // R.id.progressBar, and titleText and iconView are skipped.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      // The MaterialCardView cast comes after all six lookups, so another root type throws
      // ClassCastException.
      return new DialogRideStarterIssueBinding((MaterialCardView) rootView, cancelButton, messageText, retryButton, progressBar, titleText, iconView);
    }
    // getResourceName gives package:id/entry, which completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
