/*
 * Binds a layout with a ConstraintLayout root and no named children: bind rejects a null view with
 * an exception naming rootView, then casts.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import by.symezo.scooters.R;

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

  @NonNull
  public static ViewPromoSubscriptionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // This cast is the only type check; a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new ViewPromoSubscriptionsBinding((ConstraintLayout) rootView);
  }
}
