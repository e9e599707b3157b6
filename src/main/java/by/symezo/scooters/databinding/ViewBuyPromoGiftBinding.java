package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root and the gift container; with no bind method, callers pass both views in.
 */
public final class ViewBuyPromoGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout giftContainer;

  public ViewBuyPromoGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout giftContainer) {
    this.rootView = rootView;
    this.giftContainer = giftContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
