/*
 * Binds a top-up code form: a TextInputEditText and two constraint Groups inside a
 * ConstraintLayout root. The one-argument inflate passes a null parent and no attach to the
 * three-argument form. That form inflates the layout detached, adds the root to parent if asked,
 * and then calls bind, which finds the input and both groups by id.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import by.symezo.scooters.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class LayoutTopUpCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText codeInput;

  /**
   * codeGroup and progressGroup are Group helpers: they set visibility on the views they reference
   * rather than containing those views.
   */
  @NonNull
  public final Group codeGroup;

  @NonNull
  public final Group progressGroup;

  public LayoutTopUpCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText codeInput, @NonNull Group codeGroup,
      @NonNull Group progressGroup) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.codeGroup = codeGroup;
    this.progressGroup = progressGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopUpCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopUpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_top_up_code, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root is added before bind runs,
      // so a failed lookup leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopUpCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed; for example, if the input exists but the
    // code group does not, id is R.id.codeGroup.
    missingId: {
      id = R.id.codeInput;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.codeGroup;
      Group codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new LayoutTopUpCodeBinding((ConstraintLayout) rootView, codeInput, codeGroup, progressGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
