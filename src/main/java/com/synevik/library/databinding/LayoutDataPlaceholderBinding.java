/*
 * Binds the layout_data_placeholder layout. Its FrameLayout root holds a placeholder container
 * with an icon and emoji-capable text, and a separate progress container with a loading indicator.
 * inflate builds the tree, and bind resolves the five ids in field order before constructing the
 * binding. The binding only holds the references, and nothing here toggles either container's
 * visibility.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutDataPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * placeholderContainer is looked up independently of placeholderIcon and placeholdersText, so
   * each of the three must carry its own id in the layout.
   */
  @NonNull
  public final LinearLayout placeholderContainer;

  @NonNull
  public final AppCompatImageView placeholderIcon;

  @NonNull
  public final EmojiAppCompatTextView placeholdersText;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final AVLoadingIndicatorView progressIndicator;

  public LayoutDataPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout placeholderContainer, @NonNull AppCompatImageView placeholderIcon, @NonNull EmojiAppCompatTextView placeholdersText, @NonNull FrameLayout progressContainer, @NonNull AVLoadingIndicatorView progressIndicator) {
    this.rootView = rootView;
    this.placeholderContainer = placeholderContainer;
    this.placeholderIcon = placeholderIcon;
    this.placeholdersText = placeholdersText;
    this.progressContainer = progressContainer;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, since attachToRoot is false. A true
    // attachToParent adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_data_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataPlaceholderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is placeholder_container, placeholder_icon, placeholders_text,
    // progress_container, progress_indicator. If the first three resolve and progress_container
    // does not, id holds R.id.progress_container and the indicator is never searched.
    missingId: {
      id = R.id.placeholder_container;
      LinearLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_icon;
      AppCompatImageView placeholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeholderIcon == null) {
        break missingId;
      }

      id = R.id.placeholders_text;
      EmojiAppCompatTextView placeholdersText = ViewBindings.findChildViewById(rootView, id);
      if (placeholdersText == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      AVLoadingIndicatorView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The five views are passed in field order with the root cast to FrameLayout. A root of any
      // other type throws ClassCastException here.
      return new LayoutDataPlaceholderBinding((FrameLayout) rootView, placeholderContainer, placeholderIcon, placeholdersText, progressContainer, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a layout missing progress_indicator reports
    // id/progress_indicator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
