package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Mobile top-up screen views, fixed at construction.
 */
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

  /**
   * The checkbox and pay button are separate references. Any link between ticking the box and
   * enabling payment is made by the caller, not here.
   */
  @NonNull
  public final MaterialCheckBox agreeCheckBox;

  public FragmentTopUpWalletMobileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull TextView amountLabel,
      @NonNull ImageView walletIcon, @NonNull TextView balanceText, @NonNull Button payButton,
      @NonNull MaterialCheckBox agreeCheckBox) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.amountLabel = amountLabel;
    this.walletIcon = walletIcon;
    this.balanceText = balanceText;
    this.payButton = payButton;
    this.agreeCheckBox = agreeCheckBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
