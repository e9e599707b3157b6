/*
 * Binds the chat list screen, a LinearLayout root with a list, a new-chat button, a placeholder
 * and a simple toolbar, to typed fields. The inflate overloads produce the view tree and delegate
 * to bind. bind finds the four children by ID in order and throws a NullPointerException naming
 * the first one it cannot find. getRoot returns the LinearLayout the whole tree hangs from.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHcChatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatsList;

  @NonNull
  public final Button newChatButton;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final HcToolbarSimple toolbar;

  public FragmentHcChatsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chatsList, @NonNull Button newChatButton, @NonNull PlaceholderView placeholder, @NonNull HcToolbarSimple toolbar) {
    this.rootView = rootView;
    this.chatsList = chatsList;
    this.newChatButton = newChatButton;
    this.placeholder = placeholder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHcChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches; a caller that needs the root inside a container
    // must add it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHcChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach so bind receives the layout's own root. When
    // attachment is asked for, it happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hc_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHcChatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id naming that view, so bind either returns
    // a complete binding or throws. No partly filled binding is returned.
    missingId: {
      id = R.id.hc_chats_list;
      RecyclerView chatsList = ViewBindings.findChildViewById(rootView, id);
      if (chatsList == null) {
        break missingId;
      }

      id = R.id.hc_chats_new_chat;
      Button newChatButton = ViewBindings.findChildViewById(rootView, id);
      if (newChatButton == null) {
        break missingId;
      }

      id = R.id.hc_chats_placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.hc_chats_toolbar;
      HcToolbarSimple toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a wrong root type shows up as
      // ClassCastException only once every child has been found.
      return new FragmentHcChatsBinding((LinearLayout) rootView, chatsList, newChatButton, placeholder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
