/*
 * Binds dialog_payment_error: a ConstraintLayout root with errorIcon, messageText, moreInfoButton,
 * closeButton and masterpassLogo. Both inflate overloads inflate the layout detached and pass its
 * root to bind. bind finds the five children in that order and returns the binding, or throws
 * NullPointerException naming the first id not found.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import by.symezo.scooters.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_payment_error.xml
 */
public final class DialogPaymentErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button moreInfoButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView masterpassLogo;

    /**
     * moreInfoButton comes before closeButton; both are Button, so a swap still compiles.
     */
    public DialogPaymentErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView errorIcon, @NonNull TextView messageText,
            @NonNull Button moreInfoButton, @NonNull Button closeButton,
            @NonNull ImageView masterpassLogo) {
        this.rootView = rootView;
        this.errorIcon = errorIcon;
        this.messageText = messageText;
        this.moreInfoButton = moreInfoButton;
        this.closeButton = closeButton;
        this.masterpassLogo = masterpassLogo;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogPaymentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root, which bind needs. addView then throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_payment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.moreInfoButton;
      Button moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      // If closeButton is missing, the three earlier lookups succeed, break leaves id as
      // R.id.closeButton, and masterpassLogo is never looked up.
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.masterpassLogo;
      ImageView masterpassLogo = ViewBindings.findChildViewById(rootView, id);
      if (masterpassLogo == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every lookup, so another root type throws
      // ClassCastException.
      return new DialogPaymentErrorBinding((ConstraintLayout) rootView, errorIcon, messageText, moreInfoButton, closeButton, masterpassLogo);
    }
    // getResourceName gives a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
