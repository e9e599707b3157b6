/*
 * Binds two buttons, two image views and a LinearLayout under a FrameLayout root. inflate expands
 * R.layout.item_photo with the given parent for layout parameters, adds it only when asked, and
 * calls bind. bind resolves five ids in a fixed order and throws a NullPointerException naming the
 * first one it cannot find; otherwise it returns a binding that holds them.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button retakeButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayout actionsLayout;

  public ItemPhotoBinding(@NonNull FrameLayout rootView, @NonNull Button retakeButton,
      @NonNull Button deleteButton, @NonNull ImageView photoImage, @NonNull ImageView previewImage,
      @NonNull LinearLayout actionsLayout) {
    this.rootView = rootView;
    this.retakeButton = retakeButton;
    this.deleteButton = deleteButton;
    this.photoImage = photoImage;
    this.previewImage = previewImage;
    this.actionsLayout = actionsLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is not attached during inflation, so the view passed to bind is always the inflated
    // FrameLayout, never the parent.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    // parent must be non-null when attachToParent is true; addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.retakeButton;
      Button retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // A view carries a single id, so with distinct ids photoImage and previewImage can never
      // resolve to the same view.
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }
      // Reached only after all five lookups; the two Button and the two ImageView arguments must
      // stay in this order, since swapping either pair would compile.
      return new ItemPhotoBinding((FrameLayout) rootView, retakeButton, deleteButton, photoImage, previewImage, actionsLayout);
    }
    // A layout lacking deleteButton reports deleteButton, because retakeButton is checked before
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
