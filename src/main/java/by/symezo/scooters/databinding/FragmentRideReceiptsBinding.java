/*
 * Binds an app bar, wrapped in LayoutAppBarBinding, and a RecyclerView under a CoordinatorLayout
 * root. bind resolves both ids in order and throws a NullPointerException naming the first one
 * absent; the constructor only stores what it receives.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class FragmentRideReceiptsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final RecyclerView receiptList;

  public FragmentRideReceiptsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull RecyclerView receiptList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.receiptList = receiptList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * appBar is checked first, so a root lacking both children reports appBar; the root must be a
   * CoordinatorLayout for the final cast to pass.
   */
  @NonNull
  public static FragmentRideReceiptsBinding bind(@NonNull View rootView) {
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

      id = R.id.receiptList;
      RecyclerView receiptList = ViewBindings.findChildViewById(rootView, id);
      if (receiptList == null) {
        break missingId;
      }
      return new FragmentRideReceiptsBinding((CoordinatorLayout) rootView, binding_appBar, receiptList);
    }
    // The message names the failed id, for example receiptList when only the app bar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
