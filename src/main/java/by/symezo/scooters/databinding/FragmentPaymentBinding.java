/*
 * Gives typed access to the fragment_payment layout, rooted at a CoordinatorLayout. It holds plain
 * views: the swipe-refresh container, the scroll view, the card and banner RecyclerViews, and the
 * insurance and unlock price texts. It also holds five nested bindings for included layouts: app
 * bar, wallet, top-up code and two payment item layouts. inflate creates the tree and hands it to
 * bind. bind resolves every id in declaration order, binds each included layout as soon as its
 * view is found, and throws naming the first id it cannot find.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for fragment_payment.xml: the payment screen with the wallet, cards, tariff and banners.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested bindings such as this one come from calling the included layout's own bind on the view
   * found under the same id, so their inner views are reached through them, not through fields
   * here.
   */
  @NonNull
  public final LayoutAppBarBinding appLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutWalletBinding walletLayout;

  @NonNull
  public final LayoutTopUpCodeBinding codeLayout;

  @NonNull
  public final ImageView masterpassLogo;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final ItemPaymentGooglePayAddBinding googlePayLayout;

  @NonNull
  public final ItemPaymentKaspiBinding kaspiLayout;

  @NonNull
  public final LinearLayout insuranceTariffGroup;

  @NonNull
  public final TextView insurancePrice;

  @NonNull
  public final TextView insuranceRemove;

  @NonNull
  public final TextView unlockConfigPriceOnUnlock;

  @NonNull
  public final TextView unlockConfigPrice;

  @NonNull
  public final TextView unlockConfigPriceOnPause;

  @NonNull
  public final RecyclerView bannerList;

  @NonNull
  public final LinearLayout htmlBanners;

  /**
   * Private, so every instance comes from bind with all eighteen references non-null.
   */
  private FragmentPaymentBinding(@NonNull CoordinatorLayout rootView, @NonNull LayoutAppBarBinding appLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NestedScrollView scrollView, @NonNull LayoutWalletBinding walletLayout, @NonNull LayoutTopUpCodeBinding codeLayout, @NonNull ImageView masterpassLogo, @NonNull RecyclerView cardList, @NonNull ItemPaymentGooglePayAddBinding googlePayLayout, @NonNull ItemPaymentKaspiBinding kaspiLayout, @NonNull LinearLayout insuranceTariffGroup, @NonNull TextView insurancePrice, @NonNull TextView insuranceRemove, @NonNull TextView unlockConfigPriceOnUnlock, @NonNull TextView unlockConfigPrice, @NonNull TextView unlockConfigPriceOnPause, @NonNull RecyclerView bannerList, @NonNull LinearLayout htmlBanners) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.walletLayout = walletLayout;
    this.codeLayout = codeLayout;
    this.masterpassLogo = masterpassLogo;
    this.cardList = cardList;
    this.googlePayLayout = googlePayLayout;
    this.kaspiLayout = kaspiLayout;
    this.insuranceTariffGroup = insuranceTariffGroup;
    this.insurancePrice = insurancePrice;
    this.insuranceRemove = insuranceRemove;
    this.unlockConfigPriceOnUnlock = unlockConfigPriceOnUnlock;
    this.unlockConfigPrice = unlockConfigPrice;
    this.unlockConfigPriceOnPause = unlockConfigPriceOnPause;
    this.bannerList = bannerList;
    this.htmlBanners = htmlBanners;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that bind always receives the layout's own root rather than the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // Calling this with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the failing id for the message after
    // the block.
    missingId: {
      id = R.id.appLayout;
      View appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }
      // Bound at once, before the remaining lookups. An error thrown inside
      // LayoutAppBarBinding.bind surfaces even if a later id is also missing, and it bypasses the
      // missing-id message here.
      LayoutAppBarBinding binding_appLayout = LayoutAppBarBinding.bind(appLayout);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.walletLayout;
      View walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }
      LayoutWalletBinding binding_walletLayout = LayoutWalletBinding.bind(walletLayout);

      id = R.id.codeLayout;
      View codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }
      LayoutTopUpCodeBinding binding_codeLayout = LayoutTopUpCodeBinding.bind(codeLayout);

      id = R.id.masterpassLogo;
      ImageView masterpassLogo = ViewBindings.findChildViewById(rootView, id);
      if (masterpassLogo == null) {
        break missingId;
      }

      id = R.id.cardList;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.googlePayLayout;
      View googlePayLayout = ViewBindings.findChildViewById(rootView, id);
      if (googlePayLayout == null) {
        break missingId;
      }
      // Looked up as a plain View; its specific type is left to
      // ItemPaymentGooglePayAddBinding.bind, as with the other included layouts.
      ItemPaymentGooglePayAddBinding binding_googlePayLayout = ItemPaymentGooglePayAddBinding.bind(googlePayLayout);

      id = R.id.kaspiLayout;
      View kaspiLayout = ViewBindings.findChildViewById(rootView, id);
      if (kaspiLayout == null) {
        break missingId;
      }
      ItemPaymentKaspiBinding binding_kaspiLayout = ItemPaymentKaspiBinding.bind(kaspiLayout);

      id = R.id.insuranceTariffGroup;
      LinearLayout insuranceTariffGroup = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTariffGroup == null) {
        break missingId;
      }

      id = R.id.insurancePrice;
      TextView insurancePrice = ViewBindings.findChildViewById(rootView, id);
      if (insurancePrice == null) {
        break missingId;
      }

      id = R.id.insuranceRemove;
      TextView insuranceRemove = ViewBindings.findChildViewById(rootView, id);
      if (insuranceRemove == null) {
        break missingId;
      }

      id = R.id.unlockConfigPriceOnUnlock;
      TextView unlockConfigPriceOnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (unlockConfigPriceOnUnlock == null) {
        break missingId;
      }

      id = R.id.unlockConfigPrice;
      TextView unlockConfigPrice = ViewBindings.findChildViewById(rootView, id);
      if (unlockConfigPrice == null) {
        break missingId;
      }

      id = R.id.unlockConfigPriceOnPause;
      TextView unlockConfigPriceOnPause = ViewBindings.findChildViewById(rootView, id);
      if (unlockConfigPriceOnPause == null) {
        break missingId;
      }

      id = R.id.bannerList;
      RecyclerView bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.htmlBanners;
      LinearLayout htmlBanners = ViewBindings.findChildViewById(rootView, id);
      if (htmlBanners == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout requires that class to be the layout's top view.
      // Several parameters share a type, such as the five TextViews and the two RecyclerViews, so
      // this argument order must follow the constructor's exactly.
      return new FragmentPaymentBinding((CoordinatorLayout) rootView, binding_appLayout, swipeRefresh, scrollView, binding_walletLayout, binding_codeLayout, masterpassLogo, cardList, binding_googlePayLayout, binding_kaspiLayout, insuranceTariffGroup, insurancePrice, insuranceRemove, unlockConfigPriceOnUnlock, unlockConfigPrice, unlockConfigPriceOnPause, bannerList, htmlBanners);
    }
    // For example, if bannerList is absent, id is R.id.bannerList when the block exits and the
    // message names that resource; htmlBanners is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
