package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for item_finished_ride.xml: one finished ride in the ride summary.
 */
public final class ItemFinishedRideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scooterId;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView price;

  private ItemFinishedRideBinding(@NonNull LinearLayout rootView, @NonNull TextView scooterId, @NonNull TextView duration, @NonNull TextView price) {
    this.rootView = rootView;
    this.scooterId = scooterId;
    this.duration = duration;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinishedRideBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.scooterId;
      TextView scooterId = ViewBindings.findChildViewById(rootView, id);
      if (scooterId == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      return new ItemFinishedRideBinding((LinearLayout) rootView, scooterId, duration, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
