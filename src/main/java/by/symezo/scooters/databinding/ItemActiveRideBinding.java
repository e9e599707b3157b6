package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row for an active ride; every reference is set once in the constructor.
 */
public final class ItemActiveRideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  /**
   * Unlike the ImageViews here, an ImageButton is focusable and clickable by default.
   */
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
}
