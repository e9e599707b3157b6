/*
 * Binds a toolbar strip: a LinearLayout root with a MaterialToolbar, a ProgressBar and an edit
 * icon. bind finds the three children by id, starting with the toolbar, and builds the binding.
 * The constructor stores the progress bar in both progressBar and toolbarProgress.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import by.symezo.scooters.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Screens name the progress toolbarProgress; it is the same view as progressBar.
   */
  @NonNull
  public final ProgressBar toolbarProgress;

  @NonNull
  public final ImageView editIcon;

  public LayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull ProgressBar progressBar, @NonNull ImageView editIcon) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    // Both fields hold one object, so showing or hiding through either name affects the same
    // ProgressBar.
    this.toolbarProgress = progressBar;
    this.editIcon = editIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The toolbar and progress ids, 2131428752 and 2131428754, are the same numbers the app bar
      // binding looks up for its toolbar and progress bar.
      id = 2131428752;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428754;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after all three
      // lookups have passed.
      return new LayoutToolbarBinding((LinearLayout) rootView, toolbar, progressBar, editIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
