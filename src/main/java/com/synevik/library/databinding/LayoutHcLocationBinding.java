/*
 * Binds the layout_hc_location layout: an icon container, a progress icon, a text view and a
 * remove button are found by id under a ConstraintLayout root, and contentLayout is that same
 * root. The inflate overloads inflate the layout and delegate to bind. bind throws as soon as any
 * of the four children is missing, naming the first absent one in lookup order, so callers never
 * receive a partly filled binding.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.icon_progress.HcIconProgress;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutHcLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIcon;

  @NonNull
  public final HcIconProgress progressIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageButton ibRemovePart;

  /**
   * Holds the same object as rootView and getRoot(), because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public LayoutHcLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clIcon, @NonNull HcIconProgress progressIcon, @NonNull TextView textView, @NonNull ImageButton ibRemovePart, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.clIcon = clIcon;
    this.progressIcon = progressIcon;
    this.textView = textView;
    this.ibRemovePart = ibRemovePart;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params matching the parent; it is attached
    // just below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hc_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order clIcon, progress_icon, textView, ibRemovePart. The first null
    // leaves id on that view and jumps past the return, so later views are not searched.
    missingId: {
      id = R.id.clIcon;
      ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }

      id = R.id.progress_icon;
      HcIconProgress progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.ibRemovePart;
      ImageButton ibRemovePart = ViewBindings.findChildViewById(rootView, id);
      if (ibRemovePart == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException, and only after all four children were found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LayoutHcLocationBinding((ConstraintLayout) rootView, clIcon, progressIcon, textView, ibRemovePart, contentLayout);
    }
    // Example: with ibRemovePart absent, the message is "Missing required view with ID:
    // <package>:id/ibRemovePart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
