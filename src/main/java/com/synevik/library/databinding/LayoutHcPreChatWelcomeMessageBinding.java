/*
 * Binds the layout_hc_pre_chat_welcome_message layout, whose CardView root is itself exposed as
 * card and which contains one text view. inflate builds the tree and calls bind. bind casts the
 * root, finds the message text by id, and throws naming that id if it is absent.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutHcPreChatWelcomeMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView messageText;

  public LayoutHcPreChatWelcomeMessageBinding(@NonNull CardView rootView, @NonNull CardView card, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.card = card;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcPreChatWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcPreChatWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even without attaching. The addView below attaches only on
    // request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_hc_pre_chat_welcome_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcPreChatWelcomeMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // card is the root itself, cast before any lookup. A root that is not a CardView therefore
      // throws ClassCastException before messageText is searched.
      CardView card = (CardView) rootView;

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LayoutHcPreChatWelcomeMessageBinding((CardView) rootView, card, messageText);
    }
    // messageText is the only lookup, so this path always reports R.id.messageText, for example
    // "Missing required view with ID: <package>:id/messageText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
