/*
 * Binds dialog_buy_promo_success: a ConstraintLayout root with messageText and okButton. Both
 * inflate overloads inflate detached and pass the root to bind. bind finds the two children in
 * that order and returns the binding, or throws NullPointerException naming the missing id.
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
 * View Binding for dialog_buy_promo_success.xml
 */
public final class DialogBuyPromoSuccessBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button okButton;

    public DialogBuyPromoSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView messageText, @NonNull Button okButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogBuyPromoSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyPromoSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the root, not the parent; addView then needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_buy_promo_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyPromoSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only after messageText was found. If okButton is missing, id stays R.id.okButton
      // and the message names it.
      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type throws ClassCastException.
      return new DialogBuyPromoSuccessBinding((ConstraintLayout) rootView, messageText, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
