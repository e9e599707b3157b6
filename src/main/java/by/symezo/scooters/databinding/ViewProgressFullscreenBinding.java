/*
 * Wraps a fullscreen progress layout: its ConstraintLayout root and one required text view.
 * inflate builds the view tree from the layout and hands it to bind. bind finds the text view by
 * id, casts the root and builds the binding. If the text view is absent, bind throws a
 * NullPointerException carrying the id's resource name.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ViewProgressFullscreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView progressText;

  public ViewProgressFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.progressText = textProgress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressFullscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false for attaching lets the inflated root take layout params from
    // parent without being added yet; adding happens below only when asked.
    View root = inflater.inflate(R.layout.view_progress_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ViewProgressFullscreenBinding((ConstraintLayout) rootView, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
