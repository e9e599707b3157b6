/*
 * Binds a scrolling side panel that contains two included promo layouts, one for packages and one
 * for subscriptions. bind finds each included root by id and hands it to that layout's own binding
 * class. This binding is built only after both succeed; a missing include stops the process with
 * its id's resource name. The root must be a NestedScrollView.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class ViewSidePromosBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ViewPromoPackagesBinding promoPackages;

  @NonNull
  public final ViewPromoSubscriptionsBinding promoSubscriptions;

  /** The same included views as promoPackages and promoSubscriptions, under the names the map screen reads. */
  @NonNull
  public final ViewPromoPackagesBinding packages;

  @NonNull
  public final ViewPromoPackagesBinding packsBanner;

  @NonNull
  public final ViewPromoSubscriptionsBinding subscriptions;

  @NonNull
  public final ViewPromoSubscriptionsBinding subscriptionsBanner;

  /**
   * No new bindings are made here: the four alias fields reference the two objects passed in, so
   * packages and packsBanner are promoPackages, and subscriptions and subscriptionsBanner are
   * promoSubscriptions.
   */
  public ViewSidePromosBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewPromoPackagesBinding promoPackages,
      @NonNull ViewPromoSubscriptionsBinding promoSubscriptions) {
    this.rootView = rootView;
    this.promoPackages = promoPackages;
    this.promoSubscriptions = promoSubscriptions;
    this.packages = promoPackages;
    this.packsBanner = promoPackages;
    this.subscriptions = promoSubscriptions;
    this.subscriptionsBanner = promoSubscriptions;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSidePromosBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.promoPackages;
      View promoPackagesView = ViewBindings.findChildViewById(rootView, id);
      if (promoPackagesView == null) {
        break missingId;
      }
      // The nested bind casts the included root to ConstraintLayout, so an include with another
      // root type fails here with ClassCastException rather than with a missing-id error.
      ViewPromoPackagesBinding promoPackages = ViewPromoPackagesBinding.bind(promoPackagesView);

      id = R.id.promoSubscriptions;
      View promoSubscriptionsView = ViewBindings.findChildViewById(rootView, id);
      if (promoSubscriptionsView == null) {
        break missingId;
      }
      ViewPromoSubscriptionsBinding promoSubscriptions = ViewPromoSubscriptionsBinding.bind(promoSubscriptionsView);
      // Reached only when both includes were found.
      return new ViewSidePromosBinding((NestedScrollView) rootView, promoPackages, promoSubscriptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
