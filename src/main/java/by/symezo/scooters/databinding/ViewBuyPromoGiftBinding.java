/*
 * Binds a promo gift view: a FrameLayout container inside a ConstraintLayout root. The inflate
 * overloads inflate the layout detached, add it to parent if asked, and call bind. bind looks up
 * the container by id and builds the binding.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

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

  @NonNull
  public static ViewBuyPromoGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false keeps the root unattached and skips the addView call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuyPromoGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_buy_promo_gift, parent, false);
    // A non-null parent is required when attachToParent is true; the root is attached before bind
    // checks for the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuyPromoGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftContainer;
      FrameLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; another root type throws ClassCastException
      // here rather than the missing-view exception.
      return new ViewBuyPromoGiftBinding((ConstraintLayout) rootView, giftContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
