/*
 * Maps the item_hckb_category layout to typed fields under a FrameLayout root: a rounded card, a
 * header icon kept as a plain View, and description and title text views. inflate builds the
 * views, and bind validates the four ids in order before constructing the binding. The instance
 * only stores references and holds no other state.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ItemHckbCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HcOptRoundCardView card;

  /**
   * Declared as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View cardHeaderIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public ItemHckbCategoryBinding(@NonNull FrameLayout rootView, @NonNull HcOptRoundCardView card, @NonNull View cardHeaderIcon, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.cardHeaderIcon = cardHeaderIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHckbCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHckbCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. The inflater itself never attaches the root here.
    View root = inflater.inflate(R.layout.item_hckb_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHckbCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if card and cardHeaderIcon resolve and description does not, id is
    // R.id.description when the break happens and the title lookup is never tried.
    missingId: {
      id = R.id.card;
      HcOptRoundCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardHeaderIcon;
      View cardHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardHeaderIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHckbCategoryBinding((FrameLayout) rootView, card, cardHeaderIcon, description, title);
    }
    // The resource name gives the readable id, so the thrown message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
