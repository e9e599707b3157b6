package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with only a ConstraintLayout root; ViewSidePromosBinding holds one as its promoPackages
 * child.
 */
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
}
