/*
 * Binds the item_hc_media_layout tree to typed final fields: a FrameLayout root with an ImageView
 * and a TextView named for video duration. inflate builds the tree and delegates to bind. bind
 * resolves imageView and then videoDurationTextView, and constructs the binding only when both
 * exist.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ItemHcMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView videoDurationTextView;

  public ItemHcMediaLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull TextView videoDurationTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.videoDurationTextView = videoDurationTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHcMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params, and false means
    // nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHcMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hc_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHcMediaLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order. If imageView resolves but videoDurationTextView does not, id
    // still equals R.id.videoDurationTextView when the block exits, and that id is reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.videoDurationTextView;
      TextView videoDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTextView == null) {
        break missingId;
      }

      return new ItemHcMediaLayoutBinding((FrameLayout) rootView, imageView, videoDurationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises a NullPointerException whose message ends with the resource name,
    // rather than returning null. The failure therefore shows at bind time and not at first use of
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
