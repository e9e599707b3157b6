/*
 * Gives typed access to the item_banner layout, a CardView root holding an image and three text
 * views. The only inflate overload takes a parent and an attach flag, creates the tree detached
 * and passes it to bind. bind finds the four views by id in order and throws naming the first one
 * missing.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.symezo.scooters.R;

/**
 * View Binding for item_banner.xml: one news banner of a banner list.
 */
public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView actionStyleView;

  /**
   * Private, so instances come only from bind once all four lookups have succeeded.
   */
  private ItemBannerBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull TextView titleView, @NonNull TextView valueView, @NonNull TextView actionStyleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.actionStyleView = actionStyleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from it while bind still
    // receives the item's own root.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the id that was not found. For example,
    // a missing valueView leaves id at R.id.valueView, and actionStyleView is skipped.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.actionStyleView;
      TextView actionStyleView = ViewBindings.findChildViewById(rootView, id);
      if (actionStyleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new ItemBannerBinding((CardView) rootView, imageView, titleView, valueView,
          actionStyleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
