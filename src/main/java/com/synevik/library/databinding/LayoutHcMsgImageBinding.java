/*
 * Gives typed access to the image view and the icon-progress view of the layout_hc_msg_image
 * layout, whose root is a FrameLayout. Inflation and binding follow one path: inflate builds the
 * tree and bind resolves the two children by id. bind throws with the resource name of the first
 * child it cannot find, so a returned binding always has both fields set.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.icon_progress.HcIconProgress;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutHcMsgImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final HcIconProgress hcIconContainer;

  public LayoutHcMsgImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView image, @NonNull HcIconProgress hcIconContainer) {
    this.rootView = rootView;
    this.image = image;
    this.hcIconContainer = hcIconContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcMsgImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcMsgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the root layout params for that parent without
    // attaching it. The manual addView below then attaches only on request, and a null parent
    // there is not allowed.
    View root = inflater.inflate(R.layout.layout_hc_msg_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcMsgImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search so the code after the block can report which view failed. Image
    // is looked up first, so it is the one named if both are missing.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.hcIconContainer;
      HcIconProgress hcIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (hcIconContainer == null) {
        break missingId;
      }

      // The FrameLayout cast is checked here, after the lookups, so a root of another type fails
      // with ClassCastException.
      return new LayoutHcMsgImageBinding((FrameLayout) rootView, image, hcIconContainer);
    }
    // Example: hcIconContainer missing gives "Missing required view with ID:
    // <package>:id/hcIconContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
