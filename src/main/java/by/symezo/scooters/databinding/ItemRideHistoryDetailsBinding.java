/*
 * Holds the six child views of a ride history row (a duration, a price, an icon, a subtitle, a
 * title and a date) under a ConstraintLayout root. The static bind looks up each child by numeric
 * id under the given root and calls the constructor only after every lookup succeeds, so every
 * field of an instance it returns is non-null. A caller that uses the constructor directly must
 * supply all the views itself. getRoot returns the same root that was passed in.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRideHistoryDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  public ItemRideHistoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView durationText, @NonNull TextView priceText, @NonNull ImageView iconImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.priceText = priceText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideHistoryDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out of this labelled block before the return, with id still
    // holding the id that failed; for example, if only the price view is absent, id is 2131428105
    // when the exception is built.
    missingId: {
      id = 2131427782;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131428105;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131428373;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131428502;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428515;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428520;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after all six lookups succeed.
      return new ItemRideHistoryDetailsBinding((ConstraintLayout) rootView, durationText,
          priceText, iconImage, subtitleText, titleText, dateText);
    }
    // getResourceName turns the failed id into its resource name for the message, and throws
    // Resources.NotFoundException itself if the id is not in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
