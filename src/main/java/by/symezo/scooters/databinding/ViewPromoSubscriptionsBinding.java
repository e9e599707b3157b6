package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with only a ConstraintLayout root; ViewSidePromosBinding holds one as its
 * promoSubscriptions child.
 */
public final class ViewPromoSubscriptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewPromoSubscriptionsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
