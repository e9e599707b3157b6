/*
 * Binds the chat screen layout, a FrameLayout root with a toolbar, message list, input,
 * placeholder, popup and several containers, to typed fields. inflate builds the tree and passes
 * it to bind. bind resolves twelve child views by ID in a fixed order and stops at the first
 * missing one with a NullPointerException that names it. The tools child is not kept as a plain
 * view but wrapped in its own LayoutHcChatToolsBinding, so this bind also runs that nested bind.
 * The root itself doubles as the container field.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.cancel_popup.HcBottomPopupView;
import com.synevik.library.utils.views.HCBrandingView;
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer;
import com.synevik.library.utils.views.additional_chat_container.UnderKeyboardAdditionalChatContainer;
import com.synevik.library.utils.views.debug.DebugView;
import com.synevik.library.utils.views.fab_down.FabDownView;
import com.synevik.library.utils.views.input.HcInputView;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHcChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView additionalScreenContainer;

  /**
   * Same FrameLayout as rootView, exposed under its own name.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FabDownView fabDown;

  @NonNull
  public final AdditionalChatContainer additionalContainer;

  @NonNull
  public final HCBrandingView branding;

  @NonNull
  public final DebugView debugView;

  @NonNull
  public final UnderKeyboardAdditionalChatContainer underKeyboardContainer;

  /**
   * Holds a nested binding for the tools sub-layout rather than a raw view; reach the views inside
   * that sub-layout through its fields.
   */
  @NonNull
  public final LayoutHcChatToolsBinding chatTools;

  @NonNull
  public final HcInputView input;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final HcBottomPopupView bottomPopup;

  @NonNull
  public final HCToolbarView toolbar;

  /**
   * Only stores the references; nothing here checks that the views share one tree or that
   * container is the root.
   */
  public FragmentHcChatBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView additionalScreenContainer, @NonNull FrameLayout container, @NonNull FabDownView fabDown, @NonNull AdditionalChatContainer additionalContainer, @NonNull HCBrandingView branding, @NonNull DebugView debugView, @NonNull UnderKeyboardAdditionalChatContainer underKeyboardContainer, @NonNull LayoutHcChatToolsBinding chatTools, @NonNull HcInputView input, @NonNull RecyclerView messagesList, @NonNull PlaceholderView placeholder, @NonNull HcBottomPopupView bottomPopup, @NonNull HCToolbarView toolbar) {
    this.rootView = rootView;
    this.additionalScreenContainer = additionalScreenContainer;
    this.container = container;
    this.fabDown = fabDown;
    this.additionalContainer = additionalContainer;
    this.branding = branding;
    this.debugView = debugView;
    this.underKeyboardContainer = underKeyboardContainer;
    this.chatTools = chatTools;
    this.input = input;
    this.messagesList = messagesList;
    this.placeholder = placeholder;
    this.bottomPopup = bottomPopup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHcChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes have no parent to
    // resolve against until something adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHcChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept false so the inflater returns the layout's own root, which bind
    // needs. Asking the inflater to attach would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_hc_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHcChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run top to bottom, and the first null breaks out with id still set to that lookup's
    // ID. So only the earliest missing view is reported, even when several are absent.
    missingId: {
      id = R.id.hc_additional_screen_container;
      FragmentContainerView additionalScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalScreenContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a FrameLayout fails here
      // with ClassCastException, not the missing-ID error.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.hc_fab_down;
      FabDownView fabDown = ViewBindings.findChildViewById(rootView, id);
      if (fabDown == null) {
        break missingId;
      }

      id = R.id.hc_additional_container;
      AdditionalChatContainer additionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalContainer == null) {
        break missingId;
      }

      id = R.id.hc_branding;
      HCBrandingView branding = ViewBindings.findChildViewById(rootView, id);
      if (branding == null) {
        break missingId;
      }

      id = R.id.hc_debug_view;
      DebugView debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.hc_under_keyboard_container;
      UnderKeyboardAdditionalChatContainer underKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (underKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.hc_tools_view;
      // Fetched as a plain View first so the null check runs before the nested bind is attempted.
      View chatTools_ = ViewBindings.findChildViewById(rootView, id);
      if (chatTools_ == null) {
        break missingId;
      }
      // Wraps the found sub-tree in the tools binding; whatever that bind requires inside the
      // sub-tree is checked there, not by this method.
      LayoutHcChatToolsBinding chatTools = LayoutHcChatToolsBinding.bind(chatTools_);

      id = R.id.hc_input;
      HcInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.hc_messages_list;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.hc_chat_placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.hc_bottom_popup;
      HcBottomPopupView bottomPopup = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopup == null) {
        break missingId;
      }

      id = R.id.hc_chat_toolbar;
      HCToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root appears twice in the holder: once as the binding root and once, through
      // container, as a named field.
      return new FragmentHcChatBinding((FrameLayout) rootView, additionalScreenContainer, container, fabDown, additionalContainer, branding, debugView, underKeyboardContainer, chatTools, input, messagesList, placeholder, bottomPopup, toolbar);
    }
    // Reached only through a break; getResourceName maps the numeric ID to a name such as
    // com.synevik.library:id/hc_input for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
