/*
 * Binds an authentication layout, a FrameLayout root holding a title, icon, password field, action
 * button, placeholder and an inner LinearLayout, to typed fields. Views reach the holder through
 * inflate, which builds the tree and calls bind, or through bind called directly on a tree built
 * elsewhere. bind resolves six child IDs in order and stops with a NullPointerException naming the
 * first missing one.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHcKbAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * A child found by ID, not the root; rootView stays a separate FrameLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Typed as EditText, so the layout's passwordInput view must be an EditText or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final TextView title;

  public FragmentHcKbAuthenticationBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton, @NonNull LinearLayout container, @NonNull AppCompatImageView icon, @NonNull EditText passwordInput, @NonNull PlaceholderView placeholder, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.icon = icon;
    this.passwordInput = passwordInput;
    this.placeholder = placeholder;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHcKbAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHcKbAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced false so the returned view is the layout's own FrameLayout, which
    // bind casts. With true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_hc_kb_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHcKbAuthenticationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so on a null result the break leaves it pointing at
    // the absent view for the message below.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast of rootView is the only check on the root; a root of another type throws
      // ClassCastException.
      return new FragmentHcKbAuthenticationBinding((FrameLayout) rootView, actionButton, container, icon, passwordInput, placeholder, title);
    }
    // Resolves the failing ID, for example R.id.title, to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
