/*
 * Binds the layout_fab_down layout, exposing an image button and a text view beside a root typed
 * only as View. inflate creates the tree, and bind resolves btnFab and then fabBatch. It builds
 * the binding or throws with the first missing id's name.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutFabDownBinding implements ViewBinding {
  /**
   * The root is typed as View, so getRoot returns a plain View and bind accepts a root of any View
   * type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton btnFab;

  @NonNull
  public final TextView fabBatch;

  public LayoutFabDownBinding(@NonNull View rootView, @NonNull AppCompatImageButton btnFab, @NonNull TextView fabBatch) {
    this.rootView = rootView;
    this.btnFab = btnFab;
    this.fabBatch = fabBatch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFabDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFabDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the code adds the
    // root to the parent and requires that parent to be non-null.
    View root = inflater.inflate(R.layout.layout_fab_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFabDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnFab;
      AppCompatImageButton btnFab = ViewBindings.findChildViewById(rootView, id);
      if (btnFab == null) {
        break missingId;
      }

      id = R.id.fabBatch;
      TextView fabBatch = ViewBindings.findChildViewById(rootView, id);
      if (fabBatch == null) {
        break missingId;
      }

      // The View cast always succeeds, so bind here fails only on missing ids, never on the root's
      // class.
      return new LayoutFabDownBinding((View) rootView, btnFab, fabBatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
