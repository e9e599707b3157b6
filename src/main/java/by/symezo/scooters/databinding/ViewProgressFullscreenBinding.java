package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a ConstraintLayout; getRoot returns the same instance the constructor
 * received.
 */
public final class ViewProgressFullscreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewProgressFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
