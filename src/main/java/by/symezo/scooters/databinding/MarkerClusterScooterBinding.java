/*
 * Holds a FrameLayout root and one count TextView for a scooter cluster marker. It has no bind or
 * inflate, so callers must construct it with both views.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MarkerClusterScooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView countText;

  public MarkerClusterScooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
