/*
 * Binds a single WifiLoader, found under R.id.progressBar, beneath a ConstraintLayout root. bind
 * throws a NullPointerException naming progressBar when that view is absent, and otherwise returns
 * a binding that holds both views.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.agrawalsuneet.loaderspack.loaders.WifiLoader;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WifiLoader progressBar;

  public FragmentSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull WifiLoader progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      // The WifiLoader type is inferred from the assignment, so any other view class under this id
      // throws ClassCastException here instead of reaching the missing-id path.
      WifiLoader progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentSplashScreenBinding((ConstraintLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
