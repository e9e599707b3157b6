package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds just the ConstraintLayout root; callers needing inner views must look them up themselves.
 */
public final class ItemPaymentKaspiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemPaymentKaspiBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
