package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Receipts screen: the root, an included app bar binding and the receipt list, all final once
 * constructed.
 */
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
}
