/*
 * Gives typed access to the item_news_promo layout, whose root is a MaterialCardView holding a
 * description, an image, an indicator view and a title. inflate creates the tree detached and
 * passes it to bind. bind finds the four child views by id, in order, and throws naming the first
 * missing one.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View Binding for item_news_promo.xml.
 */
public final class ItemNewsPromoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView: bind sets both from the root, so this field needs no id lookup.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView designShot;

  /**
   * Typed as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView title;

  private ItemNewsPromoBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card, @NonNull TextView description, @NonNull ImageView designShot, @NonNull View indicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.description = description;
    this.designShot = designShot;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that bind gets the card root. The flag is honored by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.designShot;
      ImageView designShot = ViewBindings.findChildViewById(rootView, id);
      if (designShot == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root itself is cast and passed twice, as
      // rootView and as card, instead of being looked up.
      return new ItemNewsPromoBinding((MaterialCardView) rootView, (MaterialCardView) rootView, description, designShot, indicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
