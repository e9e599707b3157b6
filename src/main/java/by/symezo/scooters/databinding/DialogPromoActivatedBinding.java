/*
 * Binds dialog_promo_activated: a ConstraintLayout root with one child, okButton. Both inflate
 * overloads inflate the layout detached and pass its root to bind. bind finds okButton or throws
 * NullPointerException naming that id.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for dialog_promo_activated.xml
 */
public final class DialogPromoActivatedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button okButton;

    public DialogPromoActivatedBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button okButton) {
        this.rootView = rootView;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogPromoActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root itself. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_promo_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoActivatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      // okButton is the only lookup, so any failure here reports okButton.
      if (okButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step and throws ClassCastException for another root
      // type.
      return new DialogPromoActivatedBinding((ConstraintLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
