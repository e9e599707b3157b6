/*
 * Binds the layout_hc_part_file layout: a progress icon and two text views for file name and size
 * are found by id, and contentLayout reuses the ConstraintLayout root. Both inflate overloads end
 * in bind, which also serves trees inflated elsewhere. bind stops at the first missing child and
 * throws with its resource name, so a binding is only ever built with every view present.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutHcPartFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HcIconProgress progressIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * The same ConstraintLayout as rootView; bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public LayoutHcPartFileBinding(@NonNull ConstraintLayout rootView, @NonNull HcIconProgress progressIcon, @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.progressIcon = progressIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcPartFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcPartFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params even when it is not attached. Attachment is done
    // separately below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_hc_part_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcPartFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The search order progress_icon, fileName, fileSize decides which id is reported: if several
    // views are absent, the earliest one in this order is named.
    missingId: {
      id = R.id.progress_icon;
      HcIconProgress progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      // The root is reused by cast, not searched, so this line adds no missing-view case. A root
      // of a different type throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LayoutHcPartFileBinding((ConstraintLayout) rootView, progressIcon, fileName, fileSize, contentLayout);
    }
    // Example: a tree without fileSize yields "Missing required view with ID:
    // <package>:id/fileSize".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
