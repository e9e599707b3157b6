/*
 * Gives typed access to the item_payment_card layout, a ConstraintLayout root. It holds an icon,
 * the tvCardTitle, tvText, tvExpired and googlePayText labels, a LottieAnimationView cardDefault
 * and a cardDelete text view. Both inflate overloads create the tree detached and pass its root to
 * bind. bind finds the seven views by id in declaration order. It either returns an instance
 * holding them or throws naming the first id not found.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View Binding for item_payment_card.xml: one saved card in the payment screen's list.
 */
public final class ItemPaymentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView googlePayText;

  /**
   * If the view found under R.id.cardDefault is of another class, the typed assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView cardDefault;

  @NonNull
  public final TextView cardDelete;

  /**
   * Private, so bind is the only way to build an instance, after every lookup has passed.
   */
  private ItemPaymentCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvCardTitle, @NonNull TextView tvText, @NonNull TextView tvExpired, @NonNull TextView googlePayText, @NonNull LottieAnimationView cardDefault, @NonNull TextView cardDelete) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCardTitle = tvCardTitle;
    this.tvText = tvText;
    this.tvExpired = tvExpired;
    this.googlePayText = googlePayText;
    this.cardDefault = cardDefault;
    this.cardDelete = cardDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the card row itself; with a null parent, the root's
    // layout attributes are not turned into layout params.
    View root = inflater.inflate(R.layout.item_payment_card, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentCardBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, a layout without cardDefault exits with id equal
    // to R.id.cardDefault, and cardDelete is never checked.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.googlePayText;
      TextView googlePayText = ViewBindings.findChildViewById(rootView, id);
      if (googlePayText == null) {
        break missingId;
      }

      id = R.id.cardDefault;
      LottieAnimationView cardDefault = ViewBindings.findChildViewById(rootView, id);
      if (cardDefault == null) {
        break missingId;
      }

      id = R.id.cardDelete;
      TextView cardDelete = ViewBindings.findChildViewById(rootView, id);
      if (cardDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemPaymentCardBinding((ConstraintLayout) rootView, ivIcon, tvCardTitle, tvText, tvExpired, googlePayText, cardDefault, cardDelete);
    }
    // Resolving the id to its resource name makes the message name the missing view instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
