/*
 * Binds the item_hckb_category_section_header layout: a FrameLayout root, a rounded card, a flag
 * view and a title. Both inflate paths end in bind. bind resolves the three ids in the order
 * cardView, ivFlag, tvTitle, and either constructs the binding or throws for the first one that is
 * absent.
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

public final class ItemHckbCategorySectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HcOptRoundCardView cardView;

  /**
   * Typed as View, so the layout may use any View subclass for it, and callers must cast to reach
   * anything beyond View methods.
   */
  @NonNull
  public final View ivFlag;

  @NonNull
  public final TextView tvTitle;

  public ItemHckbCategorySectionHeaderBinding(@NonNull FrameLayout rootView, @NonNull HcOptRoundCardView cardView, @NonNull View ivFlag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFlag = ivFlag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHckbCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no layout params, and false keeps
    // the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHckbCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hckb_category_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHckbCategorySectionHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: cardView is found and ivFlag is missing, so the block exits with id equal to
    // R.id.ivFlag and the message ends with id/ivFlag.
    missingId: {
      id = R.id.cardView;
      HcOptRoundCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      View ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. Otherwise bind throws
      // ClassCastException instead of the missing-id exception.
      return new ItemHckbCategorySectionHeaderBinding((FrameLayout) rootView, cardView, ivFlag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
