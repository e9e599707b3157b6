/*
 * Wraps the views of the layout_hc_chat_tools layout so callers reach its bottom sheet and shadow
 * as typed fields instead of repeating id lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind finds both children by id and builds the binding around the
 * CoordinatorLayout root. Code that already holds an inflated tree of this layout can call bind
 * directly.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutHcChatToolsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout shadow;

  public LayoutHcChatToolsBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout bottomSheet, @NonNull FrameLayout shadow) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcChatToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcChatToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still giving false lets the inflater take layout params from the
    // parent's type without attaching. Attaching happens just below and only on request, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hc_chat_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcChatToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so when a search fails and breaks out, id still
    // names the view that was missing.
    missingId: {
      id = R.id.hc_tools_bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.hc_tools_shadow;
      FrameLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast comes only after both children were found, so a root that is not a
      // CoordinatorLayout throws ClassCastException here instead of the missing-view error.
      return new LayoutHcChatToolsBinding((CoordinatorLayout) rootView, bottomSheet, shadow);
    }
    // Example: if the shadow is absent, id is R.id.hc_tools_shadow and the message reads "Missing
    // required view with ID: <package>:id/hc_tools_shadow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
