/*
 * Gives typed access to the edit field and the required label of the layout_hc_pre_chat_input
 * layout, rooted in a FrameLayout. inflate builds the tree and calls bind, which finds both
 * children by id. A missing child makes bind throw instead of returning, so fields of a returned
 * binding are never null.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutHcPreChatInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView required;

  public LayoutHcPreChatInputBinding(@NonNull FrameLayout rootView, @NonNull EditText input, @NonNull TextView required) {
    this.rootView = rootView;
    this.input = input;
    this.required = required;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcPreChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcPreChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but false, the inflater uses the parent for layout params only. Attachment
    // follows below when asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_hc_pre_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcPreChatInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // input is searched before required, and id is set before each search, so the first view not
    // found is the one reported.
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      // The FrameLayout cast is applied after both lookups, so a root of another type fails here
      // with ClassCastException.
      return new LayoutHcPreChatInputBinding((FrameLayout) rootView, input, required);
    }
    // Example: a tree lacking required gives "Missing required view with ID:
    // <package>:id/required".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
