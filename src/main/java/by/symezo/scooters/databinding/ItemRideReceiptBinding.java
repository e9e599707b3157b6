/*
 * Wraps a receipt row: a title, a total, a ContentLoadingProgressBar and a button inside a
 * ConstraintLayout root. Unlike most bindings here, it offers only inflate and has no bind. The
 * two-argument form inflates the layout into a detached root, looks up each child by id and builds
 * the binding. The three-argument form calls the two-argument form and then, if asked, adds the
 * root to the parent.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.symezo.scooters.R;

public final class ItemRideReceiptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final TextView receiptTitle;

  @NonNull
  public final TextView receiptTotal;

  /** The row itself, under the id of the layout's root. */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button receiptButton;

  public ItemRideReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView receiptTitle, @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull TextView receiptTotal, @NonNull Button receiptButton) {
    this.rootView = rootView;
    this.receiptTitle = receiptTitle;
    this.loadingBar = loadingBar;
    this.receiptTotal = receiptTotal;
    // rootLayout and rootView are one object, so a change made through either name shows in both.
    this.rootLayout = rootView;
    this.receiptButton = receiptButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the child lookups in the other overload run on an
    // unattached root and attaching happens only afterwards.
    ItemRideReceiptBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(binding.rootView);
    }
    return binding;
  }

  @NonNull
  public static ItemRideReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from the parent without adding the root to it.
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

      id = R.id.receiptButton;
      Button receiptButton = ViewBindings.findChildViewById(root, id);
      if (receiptButton == null) {
        break missingId;
      }
      return new ItemRideReceiptBinding((ConstraintLayout) root, receiptTitle, loadingBar,
          receiptTotal, receiptButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
