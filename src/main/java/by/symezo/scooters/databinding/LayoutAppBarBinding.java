/*
 * Binds an app bar whose AppBarLayout root contains a collapsing toolbar, a logo image, a
 * MaterialToolbar, a progress bar and an edit icon. bind casts the root to AppBarLayout before any
 * lookup, then finds the five children by id. It passes that same AppBarLayout as both rootView
 * and innerAppBar. The constructor then copies rootView into rootAppBar and progressBar into
 * toolbarProgress, so three fields name the root and two name the progress bar.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import by.symezo.scooters.R;

public final class LayoutAppBarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout innerAppBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Screens name the root rootAppBar and the progress toolbarProgress; both are the same views as
   * rootView and progressBar.
   */
  @NonNull
  public final AppBarLayout rootAppBar;

  @NonNull
  public final ProgressBar toolbarProgress;

  @NonNull
  public final ImageView editIcon;

  public LayoutAppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout innerAppBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView logoImage,
      @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progressBar,
      @NonNull ImageView editIcon) {
    this.rootView = rootView;
    this.innerAppBar = innerAppBar;
    this.collapsingToolbar = collapsingToolbar;
    this.logoImage = logoImage;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.rootAppBar = rootView;
    this.toolbarProgress = progressBar;
    this.editIcon = editIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppBarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // This cast runs before any of the child checks, so a root of the wrong type throws
      // ClassCastException rather than the missing-view exception, even if children are also
      // missing.
      AppBarLayout innerAppBar = (AppBarLayout) rootView;

      // If the collapsing toolbar is missing, id stays 2131427666, the message reports its
      // resource name, and the later views are not looked up at all.
      id = 2131427666;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131427792;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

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

      // innerAppBar fills both root parameters, so rootView, innerAppBar and rootAppBar all refer
      // to the view that was passed to bind.
      return new LayoutAppBarBinding(innerAppBar, innerAppBar, collapsingToolbar,
          logoImage, toolbar, progressBar, editIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
