package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Photo tile in a FrameLayout, where later children draw over earlier ones, so child order decides
 * what covers what.
 */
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

  /**
   * Stores the references as given, with no lookup and no runtime null check.
   */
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
}
