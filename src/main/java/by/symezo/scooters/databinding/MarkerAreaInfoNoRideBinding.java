/*
 * Binds a small map marker info view with a title TextView and a message TextView in a
 * LinearLayout. Both inflate overloads inflate the layout detached and then call bind. bind looks
 * up the message first, then the title. getRoot returns the LinearLayout type directly.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class MarkerAreaInfoNoRideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public MarkerAreaInfoNoRideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerAreaInfoNoRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerAreaInfoNoRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind then casts to
    // LinearLayout; if parent is given and attachToParent is true, the root is added to it before
    // bind checks the children.
    View root = inflater.inflate(R.layout.marker_area_info_no_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerAreaInfoNoRideBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This line is reached only when messageText was found, so a missing title reports
      // R.id.titleText.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new MarkerAreaInfoNoRideBinding((LinearLayout) rootView, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
