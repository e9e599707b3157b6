/*
 * Binds three views of a layout rooted at a CoordinatorLayout: an app bar wrapped in
 * LayoutAppBarBinding, a RecyclerView and a ViewSwitcher. bind checks each id in turn and throws,
 * naming the first id that is absent; otherwise the constructor stores the found views in public
 * final fields.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class FragmentRideHistoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final RecyclerView rideList;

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

  /**
   * rootView must be a CoordinatorLayout; the cast is made only after all three lookups succeed,
   * so a wrong root type with correct children fails with ClassCastException, not with the
   * missing-id error.
   */
  @NonNull
  public static FragmentRideHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.rideList;
      RecyclerView rideList = ViewBindings.findChildViewById(rootView, id);
      if (rideList == null) {
        break missingId;
      }

      id = R.id.contentSwitcher;
      ViewSwitcher contentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentSwitcher == null) {
        break missingId;
      }
      // Arguments follow the constructor order appBar, rideList, contentSwitcher; their types all
      // differ, so a swap would not compile.
      return new FragmentRideHistoryBinding((CoordinatorLayout) rootView, binding_appBar, rideList, contentSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
