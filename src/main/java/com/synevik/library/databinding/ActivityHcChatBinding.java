/*
 * Binds the chat activity layout to typed view fields. inflate() loads R.layout.activity_hc_chat
 * and hands the root to bind(). bind() looks up five required children by id and throws if any is
 * absent, so a binding exists only with every field set. The layout's root must be a LinearLayout,
 * since bind() casts to it.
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
import com.synevik.library.utils.views.navigation.HcBottomNavigation;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityHcChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HcBottomNavigation bnvMain;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final PlaceholderView pvPlaceholder;

  @NonNull
  public final View vDivider;

  @NonNull
  public final HCBrandingView vwBranding;

  public ActivityHcChatBinding(@NonNull LinearLayout rootView, @NonNull HcBottomNavigation bnvMain, @NonNull FrameLayout flContainer, @NonNull PlaceholderView pvPlaceholder, @NonNull View vDivider, @NonNull HCBrandingView vwBranding) {
    this.rootView = rootView;
    this.bnvMain = bnvMain;
    this.flContainer = flContainer;
    this.pvPlaceholder = pvPlaceholder;
    this.vDivider = vDivider;
    this.vwBranding = vwBranding;
  }

  /**
   * Returns the same view that was passed to bind() as rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHcChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHcChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the root takes its layout params from parent
    // without being added yet. It is added below only when the caller asks.
    View root = inflater.inflate(R.layout.activity_hc_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHcChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, and the first lookup that returns null
    // breaks out of this block, so id then names the missing view. For example, if bnv_main is
    // found but fl_container is not, id holds R.id.fl_container when the exception is built.
    missingId: {
      id = R.id.bnv_main;
      HcBottomNavigation bnvMain = ViewBindings.findChildViewById(rootView, id);
      if (bnvMain == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.pv_placeholder;
      PlaceholderView pvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (pvPlaceholder == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vw_branding;
      HCBrandingView vwBranding = ViewBindings.findChildViewById(rootView, id);
      if (vwBranding == null) {
        break missingId;
      }

      // Reached only when all five views were found; throws ClassCastException if the root is not
      // a LinearLayout.
      return new ActivityHcChatBinding((LinearLayout) rootView, bnvMain, flContainer, pvPlaceholder, vDivider, vwBranding);
    }
    // getResourceName gives the full name, in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
