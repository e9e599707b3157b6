/*
 * Holds typed references to the views of the layout_hc_kb_item layout: a text view, an
 * HcIconProgress, an image view and the ConstraintLayout root. The static inflate method creates
 * the layout, attaches it to the given parent, looks up each child by ID and builds the binding.
 * It throws when any child is absent, and getRoot hands back the root view.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synevik.library.R;
import com.synevik.library.utils.views.icon_progress.HcIconProgress;

public final class LayoutHcKbItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView  textView;

  public final HcIconProgress progressIcon;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView imageView;

  /**
   * Parameter order differs from field order: arrowView is stored in imageView and contentView in
   * contentLayout.
   */
  public LayoutHcKbItemBinding(AppCompatImageView arrowView, AppCompatTextView textView,
      ConstraintLayout rootView, ConstraintLayout contentView, HcIconProgress progressIcon) {
    this.rootView = rootView;
    this.textView = textView;
    this.progressIcon = progressIcon;
    this.contentLayout = contentView;
    this.imageView = arrowView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutHcKbItemBinding inflate(LayoutInflater inflater, ConstraintLayout parent) {
    // Inflating with attachToRoot false and then calling addView keeps root as the inflated view,
    // while the view still joins parent.
    View root = inflater.inflate(R.layout.layout_hc_kb_item, parent, false);
    parent.addView(root);
    int id;
    // id always holds the last ID tried, so a failed lookup leaves it naming the missing view; if
    // textView is found but progress_icon is not, the message names progress_icon.
    missingId: {
      id = R.id.textView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (textView != null) {
        id = R.id.progress_icon;
        HcIconProgress progressIcon = (HcIconProgress) ViewBindings.findChildViewById(root, id);
        if (progressIcon != null) {
          // The layout's root must be a ConstraintLayout or this cast throws ClassCastException;
          // contentLayout and rootView end up as the same object.
          ConstraintLayout contentView = (ConstraintLayout) root;
          id = R.id.arrowView;
          AppCompatImageView arrowView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
          if (arrowView != null) {
            return new LayoutHcKbItemBinding(arrowView, textView, (ConstraintLayout) root,
                contentView, progressIcon);
          }
        }
      }
      break missingId;
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
