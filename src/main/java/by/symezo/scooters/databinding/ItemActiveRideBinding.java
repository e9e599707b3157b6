/*
 * Binds five views of a row whose root is a ConstraintLayout: two text views, two image views and
 * an ImageButton. bind looks them up in order, stops at the first that is missing and throws with
 * its resource name. Otherwise it passes all five, along with the cast root, to the constructor,
 * which keeps them in public final fields. Callers inflate the row themselves and pass its root to
 * bind.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class ItemActiveRideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageButton stopButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView timerText;

  public ItemActiveRideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView icon, @NonNull ImageButton stopButton, @NonNull ImageView statusIcon,
      @NonNull TextView timerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.stopButton = stopButton;
    this.statusIcon = statusIcon;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout; with a different root, all five lookups can succeed and
   * the final cast still throws ClassCastException.
   */
  @NonNull
  public static ItemActiveRideBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }
      // The two ImageView arguments, icon and statusIcon, are not adjacent; exchanging them would
      // compile and put each view in the other's field.
      return new ItemActiveRideBinding((ConstraintLayout) rootView, titleText, icon, stopButton, statusIcon, timerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
