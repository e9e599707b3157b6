/*
 * Holds the ConstraintLayout root of dialog_payment_success and five views inside it, so callers
 * reach them as fields instead of looking them up. inflate inflates the layout and passes the root
 * to bind; bind can also be called on a view that is already inflated. bind looks up each view by
 * id in a fixed order and stops at the first one missing.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for dialog_payment_success.xml. PaymentSuccessDialog also builds it itself from the
 * layout's numeric ids, so the constructor is public.
 */
public final class DialogPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView masterpassLogo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView message2;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given; unlike bind, nothing here looks up or checks any view.
   */
  public DialogPaymentSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView masterpassLogo, @NonNull TextView message, @NonNull TextView message2, @NonNull Button proceedButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.masterpassLogo = masterpassLogo;
    this.message = message;
    this.message2 = message2;
    this.proceedButton = proceedButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from
    // parent; the root is added to parent separately, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentSuccessBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.masterpassLogo;
      ImageView masterpassLogo = ViewBindings.findChildViewById(rootView, id);
      if (masterpassLogo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      TextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new DialogPaymentSuccessBinding((ConstraintLayout) rootView, masterpassLogo, message, message2, proceedButton, title);
    }
    // getResourceName gives the full resource name, e.g. by.symezo.scooters:id/title, which goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
