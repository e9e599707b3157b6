package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root is bound; no inner view is referenced from here.
 */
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
}
