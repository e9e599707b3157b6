/*
 * Binds a wallet top-up option whose root is a ViewAnimator. It holds a price text, a selected
 * price text, a bonus price text, a selected bonus price text and a LinearLayout for the bonus.
 * bind finds the five children by numeric id and passes them to the constructor in lookup order.
 * getRoot is declared to return ViewAnimator, so callers get that type without a cast.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWalletTopUpBinding implements ViewBinding {
  @NonNull
  public final ViewAnimator rootView;

  @NonNull
  public final LinearLayout bonusLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView selectedPrice;

  @NonNull
  public final TextView bonusPrice;

  @NonNull
  public final TextView selectedBonusPrice;

  /**
   * price, selectedPrice, bonusPrice and selectedBonusPrice are all TextViews, so a call site that
   * swaps any two still compiles.
   */
  public ItemWalletTopUpBinding(@NonNull ViewAnimator rootView, @NonNull LinearLayout bonusLayout,
      @NonNull TextView price, @NonNull TextView selectedPrice,
      @NonNull TextView bonusPrice, @NonNull TextView selectedBonusPrice) {
    this.rootView = rootView;
    this.bonusLayout = bonusLayout;
    this.price = price;
    this.selectedPrice = selectedPrice;
    this.bonusPrice = bonusPrice;
    this.selectedBonusPrice = selectedBonusPrice;
  }

  @Override
  @NonNull
  public final ViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletTopUpBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookups run in the constructor's argument order, so the view reported missing is the
    // earliest absent one; for example, a layout lacking both price and selectedPrice reports
    // 2131427563.
    missingId: {
      id = 2131427562;
      LinearLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = 2131427563;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = 2131427564;
      TextView selectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectedPrice == null) {
        break missingId;
      }

      id = 2131428394;
      TextView bonusPrice = ViewBindings.findChildViewById(rootView, id);
      if (bonusPrice == null) {
        break missingId;
      }

      id = 2131428403;
      TextView selectedBonusPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectedBonusPrice == null) {
        break missingId;
      }

      // The root itself must be a ViewAnimator; any other View throws ClassCastException here.
      return new ItemWalletTopUpBinding((ViewAnimator) rootView, bonusLayout, price, selectedPrice,
          bonusPrice, selectedBonusPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
