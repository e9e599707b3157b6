/*
 * Binds dialog_cancel_subscription_confirm: a ConstraintLayout root with cancelButton, keepButton
 * and progressBar. The inflate overloads inflate detached and pass the root to bind. bind looks
 * the three children up in that order and throws NullPointerException naming the first one absent.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for dialog_cancel_subscription_confirm.xml
 */
public final class DialogCancelSubscriptionConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button keepButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * cancelButton and keepButton are both Button, so their argument order is not type-checked.
     */
    public DialogCancelSubscriptionConfirmBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button cancelButton, @NonNull Button keepButton,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.keepButton = keepButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogCancelSubscriptionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelSubscriptionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root for bind. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_cancel_subscription_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelSubscriptionConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // If keepButton is missing, cancelButton has already been found, break leaves id as
      // R.id.keepButton, and progressBar is never looked up.
      id = R.id.keepButton;
      Button keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a non-ConstraintLayout root fails with
      // ClassCastException.
      return new DialogCancelSubscriptionConfirmBinding((ConstraintLayout) rootView, cancelButton, keepButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
