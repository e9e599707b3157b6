/*
 * Binds an app bar, wrapped in LayoutAppBarBinding, two text views, an image, a button and a
 * MaterialCheckBox under a CoordinatorLayout root. inflate builds the view tree from
 * R.layout.fragment_top_up_wallet_mobile, optionally adds it to a parent, and hands the root to
 * bind. bind resolves six ids in order and either throws, naming the first one absent, or returns
 * a binding holding every view.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import by.symezo.scooters.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class FragmentTopUpWalletMobileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final Button payButton;

  @NonNull
  public final MaterialCheckBox termsCheckbox;

  public FragmentTopUpWalletMobileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull TextView amountLabel,
      @NonNull ImageView walletIcon, @NonNull TextView balanceText, @NonNull Button payButton,
      @NonNull MaterialCheckBox termsCheckbox) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.amountLabel = amountLabel;
    this.walletIcon = walletIcon;
    this.balanceText = balanceText;
    this.payButton = payButton;
    this.termsCheckbox = termsCheckbox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpWalletMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpWalletMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so bind receives this inflated root
    // rather than the parent, which the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_top_up_wallet_mobile, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpWalletMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.amountLabel;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.walletIcon;
      ImageView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      // termsCheckbox is the last id checked, so it is reported only when the five earlier lookups
      // all succeeded.
      MaterialCheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only now, after all six lookups; a different root type
      // throws ClassCastException.
      return new FragmentTopUpWalletMobileBinding((CoordinatorLayout) rootView, binding_appBar, amountLabel, walletIcon, balanceText, payButton, termsCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
