package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Has no bind method; the code input and its Group are passed in by the caller and stored as
 * given.
 */
public final class LayoutTopUpCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final Group codeGroup;

  public LayoutTopUpCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText codeInput, @NonNull Group codeGroup) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.codeGroup = codeGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
