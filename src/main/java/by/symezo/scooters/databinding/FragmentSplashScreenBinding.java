package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.agrawalsuneet.loaderspack.loaders.WifiLoader;

/**
 * Splash screen binding: just the root and a loader view from an external loaders library, fixed
 * at construction.
 */
public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WifiLoader loader;

  public FragmentSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull WifiLoader loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
