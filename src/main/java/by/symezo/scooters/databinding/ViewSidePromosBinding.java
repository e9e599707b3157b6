package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the side promos screen. The NestedScrollView root holds two nested bindings, each
 * reachable through its own getRoot.
 */
public final class ViewSidePromosBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ViewPromoPackagesBinding promoPackages;

  @NonNull
  public final ViewPromoSubscriptionsBinding promoSubscriptions;

  /**
   * The nested bindings are built before this one and passed in.
   */
  public ViewSidePromosBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewPromoPackagesBinding promoPackages,
      @NonNull ViewPromoSubscriptionsBinding promoSubscriptions) {
    this.rootView = rootView;
    this.promoPackages = promoPackages;
    this.promoSubscriptions = promoSubscriptions;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
