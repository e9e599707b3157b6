package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for item_active_ride_single.xml: the row of the only active ride.
 */
public final class ItemActiveRideSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scooterText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  private ItemActiveRideSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView scooterText, @NonNull TextView timerText, @NonNull ImageView icon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.scooterText = scooterText;
    this.timerText = timerText;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveRideSingleBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.scooterText;
      TextView scooterText = ViewBindings.findChildViewById(rootView, id);
      if (scooterText == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new ItemActiveRideSingleBinding((LinearLayout) rootView, scooterText, timerText, icon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
