/*
 * Binds the article data fragment layout to typed view fields. inflate() loads
 * R.layout.fragment_hc_base_article_data and passes its root to bind(). bind() needs four children
 * and throws a NullPointerException naming the first one it cannot find. The root is cast to
 * LinearLayout, so the layout must have one at its top.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.HCBrandingView;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHcBaseArticleDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final HCBrandingView hcBrandingView;

  @NonNull
  public final PlaceholderView placeholderView;

  /**
   * Bound from R.id.toolbar_simple, so the field name does not match the layout id.
   */
  @NonNull
  public final HcToolbarSimple toolbar;

  public FragmentHcBaseArticleDataBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull HCBrandingView hcBrandingView, @NonNull PlaceholderView placeholderView, @NonNull HcToolbarSimple toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.hcBrandingView = hcBrandingView;
    this.placeholderView = placeholderView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHcBaseArticleDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHcBaseArticleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and adds the view itself afterwards, so bind() sees the same tree either
    // way.
    View root = inflater.inflate(R.layout.fragment_hc_base_article_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHcBaseArticleDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and id keeps the last id tried, so after a break it is the one
    // that was missing. For example, it holds R.id.placeholderView when the container and branding
    // view were found but the placeholder was not.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hcBrandingView;
      HCBrandingView hcBrandingView = ViewBindings.findChildViewById(rootView, id);
      if (hcBrandingView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.toolbar_simple;
      HcToolbarSimple toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four children were found; this cast fails if the root is not a LinearLayout.
      return new FragmentHcBaseArticleDataBinding((LinearLayout) rootView, fragmentContainer, hcBrandingView, placeholderView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, with the resource name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
