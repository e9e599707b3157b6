/*
 * Gives typed access to the views of the dialog_remove_payment_card_confirm layout. Both inflate
 * overloads create the view tree and pass its root to bind. bind finds the title, message, logo,
 * progress bar and two buttons by id, in that order. It either returns an instance holding them or
 * throws for the first id it cannot find. Every field is final and set once in the private
 * constructor.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for dialog_remove_payment_card_confirm.xml.
 */
public final class DialogRemovePaymentCardConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final ImageView masterpassLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final Button yesBtn;

  private DialogRemovePaymentCardConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView messageView, @NonNull ImageView masterpassLogo, @NonNull ProgressBar progressBar, @NonNull Button noBtn, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.masterpassLogo = masterpassLogo;
    this.progressBar = progressBar;
    this.noBtn = noBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemovePaymentCardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemovePaymentCardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can become matching layout params.
    // Attaching is always false here and is done by hand below, so bind receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.dialog_remove_payment_card_confirm, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemovePaymentCardConfirmBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this labeled block leaves the
    // missing id in it for the message below.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.masterpassLogo;
      ImageView masterpassLogo = ViewBindings.findChildViewById(rootView, id);
      if (masterpassLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.noBtn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogRemovePaymentCardConfirmBinding((LinearLayout) rootView, titleView, messageView, masterpassLogo, progressBar, noBtn, yesBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
