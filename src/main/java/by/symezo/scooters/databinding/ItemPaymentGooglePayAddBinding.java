/*
 * Wraps a single LinearLayout root that has no child views to resolve. inflate expands its layout
 * resource, optionally adds it to a parent, and calls bind, which only rejects a null root before
 * casting it.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import by.symezo.scooters.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;

public final class ItemPaymentGooglePayAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemPaymentGooglePayAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentGooglePayAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentGooglePayAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_google_pay_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentGooglePayAddBinding bind(@NonNull View rootView) {
    // With no ids to look up, a null root is the only failure bind itself reports; the exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemPaymentGooglePayAddBinding((LinearLayout) rootView);
  }
}
