package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a top-up item whose root is a ViewAnimator; all five child views are required.
 */
public final class ItemWalletTopUpBinding implements ViewBinding {
  @NonNull
  public final ViewAnimator rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView labelText;

  /**
   * amountText, balanceText, bonusText and labelText are all TextViews, so a call site that swaps
   * any two still compiles.
   */
  public ItemWalletTopUpBinding(@NonNull ViewAnimator rootView, @NonNull LinearLayout layout,
      @NonNull TextView amountText, @NonNull TextView balanceText,
      @NonNull TextView bonusText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.layout = layout;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.bonusText = bonusText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The ViewAnimator cast runs only after every lookup succeeds. A wrong root type therefore
   * surfaces as ClassCastException, not as a missing-view error.
   */
  @NonNull
  public static ItemWalletTopUpBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = 2131427562;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131427563;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131427564;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = 2131428394;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = 2131428403;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemWalletTopUpBinding((ViewAnimator) rootView, layout, amountText, balanceText,
          bonusText, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
