package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Ride history screen views, all fixed at construction.
 */
public final class FragmentRideHistoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final RecyclerView rideList;

  /**
   * A ViewSwitcher holds at most two children and shows exactly one at a time; adding a third
   * throws.
   */
  @NonNull
  public final ViewSwitcher contentSwitcher;

  public FragmentRideHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull RecyclerView rideList,
      @NonNull ViewSwitcher contentSwitcher) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rideList = rideList;
    this.contentSwitcher = contentSwitcher;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
