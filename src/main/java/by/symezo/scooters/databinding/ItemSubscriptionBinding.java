/*
 * Binds a subscription card: a MaterialCardView root with a title TextView and a price TextView.
 * bind finds both children by numeric id, casts the given root to MaterialCardView and builds the
 * binding. The binding also exposes that root a second time as rootCard.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  /** The card itself, the same view as rootView. */
  @NonNull
  public final MaterialCardView rootCard;

  public ItemSubscriptionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.titleText = titleText;
    this.rootCard = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = 2131427782;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // This lookup runs only when the price view was found, so a layout missing both views
      // reports 2131427782 and not this id.
      id = 2131428394;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException after both
      // lookups have passed.
      return new ItemSubscriptionBinding((MaterialCardView) rootView, priceText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
