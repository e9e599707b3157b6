/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views; bind only checks for
 * null and casts, so no ids are looked up.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import by.symezo.scooters.R;

public final class ViewPromoPackagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewPromoPackagesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoPackagesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type makes this cast throw ClassCastException.
    return new ViewPromoPackagesBinding((ConstraintLayout) rootView);
  }
}
