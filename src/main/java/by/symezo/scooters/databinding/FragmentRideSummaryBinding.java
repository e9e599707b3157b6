package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Ride summary views; all fields are final and are set once by the constructor.
 */
public final class FragmentRideSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * In a ConstraintLayout, a Group's visibility is applied to every view it references, so
   * visibility set directly on a member is overridden.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView costText;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final Group summaryGroup;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  public FragmentRideSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group detailsGroup, @NonNull TextView durationLabel, @NonNull TextView distanceText,
      @NonNull TextView costText, @NonNull FrameLayout mapContainer, @NonNull TextView endTimeText,
      @NonNull Group summaryGroup, @NonNull TextView statusText, @NonNull Button doneButton,
      @NonNull RecyclerView itemList, @NonNull TextView titleText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.detailsGroup = detailsGroup;
    this.durationLabel = durationLabel;
    this.distanceText = distanceText;
    this.costText = costText;
    this.mapContainer = mapContainer;
    this.endTimeText = endTimeText;
    this.summaryGroup = summaryGroup;
    this.statusText = statusText;
    this.doneButton = doneButton;
    this.itemList = itemList;
    this.titleText = titleText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
