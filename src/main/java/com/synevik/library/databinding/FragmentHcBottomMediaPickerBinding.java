/*
 * Binds a layout whose root is a LinearLayout to typed fields for a title, a placeholder and two
 * RecyclerViews. The inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by ID and either builds the holder or throws with the first missing ID named. The
 * constructor only stores the references it is given and checks nothing.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHcBottomMediaPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final RecyclerView mediaRecycler;

  @NonNull
  public final RecyclerView menuRecycler;

  public FragmentHcBottomMediaPickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView titleView, @NonNull PlaceholderView placeholder, @NonNull RecyclerView mediaRecycler, @NonNull RecyclerView menuRecycler) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.placeholder = placeholder;
    this.mediaRecycler = mediaRecycler;
    this.menuRecycler = menuRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHcBottomMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHcBottomMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false lets the inflater build the root's layout params
    // from the parent without adding it. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hc_bottom_media_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHcBottomMediaPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and id always
    // holds the ID of the lookup that just failed.
    missingId: {
      // This is a cast, not a lookup: the root itself serves as rootLayout, so a root of another
      // type throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.mediaRecycler;
      RecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecycler == null) {
        break missingId;
      }

      id = R.id.menuRecycler;
      RecyclerView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      return new FragmentHcBottomMediaPickerBinding((LinearLayout) rootView, rootLayout, titleView, placeholder, mediaRecycler, menuRecycler);
    }
    // Turns the failing numeric ID into its resource name, such as
    // com.synevik.library:id/menuRecycler, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
