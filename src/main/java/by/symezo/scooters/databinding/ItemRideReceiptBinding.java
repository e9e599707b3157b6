package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike the bind-based classes, this one inflates its own layout before binding it.
 */
public final class ItemRideReceiptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final TextView receiptTitle;

  @NonNull
  public final TextView receiptTotal;

  /**
   * receiptTitle and receiptTotal are both TextViews, so swapping them at a call site still
   * compiles. Parameter order differs from field order.
   */
  public ItemRideReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView receiptTitle, @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull TextView receiptTotal) {
    this.rootView = rootView;
    this.receiptTitle = receiptTitle;
    this.loadingBar = loadingBar;
    this.receiptTotal = receiptTotal;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false, so the caller must add getRoot() to a parent. With a null parent, the
   * root's layout attributes are not applied.
   */
  @NonNull
  public static ItemRideReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(2131624108, parent, false);
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = 2131428163;
      TextView receiptTitle = ViewBindings.findChildViewById(root, id);
      if (receiptTitle == null) {
        break missingId;
      }

      id = 2131428412;
      ContentLoadingProgressBar loadingBar = ViewBindings.findChildViewById(root, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131428437;
      TextView receiptTotal = ViewBindings.findChildViewById(root, id);
      if (receiptTotal == null) {
        break missingId;
      }

      return new ItemRideReceiptBinding((ConstraintLayout) root, receiptTitle, loadingBar,
          receiptTotal);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
