/*
 * Gives typed access to a promo row built from R.layout.item_promo: its root LinearLayout and
 * three TextViews for the title, uses left and expiry. Both inflate overloads end in bind, which
 * finds each child by id and either passes them to the private constructor or throws, so a
 * returned binding never holds a null view.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for item_promo.xml.
 */
public final class ItemPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView promoUsesLeft;

  @NonNull
  public final TextView promoExpires;

  private ItemPromoBinding(@NonNull LinearLayout rootView, @NonNull TextView promoTitle, @NonNull TextView promoUsesLeft, @NonNull TextView promoExpires) {
    this.rootView = rootView;
    this.promoTitle = promoTitle;
    this.promoUsesLeft = promoUsesLeft;
    this.promoExpires = promoExpires;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the row's root, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row itself, not parent, and bind needs that row
    // as its LinearLayout root; parent still shapes the layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.promoTitle;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.promoUsesLeft;
      TextView promoUsesLeft = ViewBindings.findChildViewById(rootView, id);
      if (promoUsesLeft == null) {
        break missingId;
      }

      id = R.id.promoExpires;
      TextView promoExpires = ViewBindings.findChildViewById(rootView, id);
      if (promoExpires == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemPromoBinding((LinearLayout) rootView, promoTitle, promoUsesLeft, promoExpires);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
