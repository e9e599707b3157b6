/*
 * Binds the layout_hc_pre_chat_picker layout, a FrameLayout root holding a text view, an arrow
 * image and a loading indicator. Both inflate overloads produce the tree and hand it to bind. bind
 * resolves the three children by id in a fixed order and throws on the first missing one. A
 * returned binding therefore holds all three views.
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
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutHcPreChatPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  public LayoutHcPreChatPickerBinding(@NonNull FrameLayout rootView, @NonNull TextView text, @NonNull ImageView arrow, @NonNull AVLoadingIndicatorView indicator) {
    this.rootView = rootView;
    this.text = text;
    this.arrow = arrow;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcPreChatPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcPreChatPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets layout params match the parent without attaching. The
    // root is added below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hc_pre_chat_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcPreChatPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is text, arrow, indicator. id is set before each search, so after a break
    // it identifies the earliest view in that order that is absent.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.indicator;
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once all three children exist. A different root type
      // throws ClassCastException here.
      return new LayoutHcPreChatPickerBinding((FrameLayout) rootView, text, arrow, indicator);
    }
    // Example: with the indicator missing, the message is "Missing required view with ID:
    // <package>:id/indicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
