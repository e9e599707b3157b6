/*
 * Gives typed access to the wallet card built from R.layout.layout_wallet: its ConstraintLayout
 * root and twenty-three children, three of them included top-up rows kept as nested
 * ItemWalletTopUpBinding objects. inflate builds the view tree and hands it to bind. bind walks
 * the ids in field order and wraps each included row in its own binding as soon as it is found. It
 * then either passes everything to the private constructor or throws naming the first id it could
 * not find. Nothing is reassigned after construction, so one binding stays tied to one view tree.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View Binding for layout_wallet.xml: the wallet card of the payment screen. Collapsed it shows the
 * balance, expanded the top-up amounts, pay methods and auto reload.
 */
public final class LayoutWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView walletTitle;

  @NonNull
  public final TextView walletBalance;

  /**
   * Typed as a TextView rather than a Button, so the layout must declare a TextView or a subclass
   * under this id.
   */
  @NonNull
  public final TextView navigateButton;

  @NonNull
  public final TextView walletFooter;

  @NonNull
  public final TextView topUpLabel;

  /**
   * Holds the binding of the first included top-up row rather than the row's View; the row's
   * children are reached through this object and its root through getRoot().
   */
  @NonNull
  public final ItemWalletTopUpBinding topUpItem1;

  @NonNull
  public final ItemWalletTopUpBinding topUpItem2;

  @NonNull
  public final ItemWalletTopUpBinding topUpItem3;

  /**
   * Container for the card pay method; the icon, brand, last four digits and add-card label after
   * it are kept as separate fields, so they can be changed without going through this layout.
   */
  @NonNull
  public final LinearLayout payMethodCard;

  @NonNull
  public final ImageView cardBrandIcon;

  @NonNull
  public final TextView walletCardBrand;

  @NonNull
  public final TextView walletCardLast4;

  @NonNull
  public final TextView walletAddCardLabel;

  @NonNull
  public final TextView payMethodMtsPay;

  /**
   * Typed as a TextView, like the other pay method entries next to it.
   */
  @NonNull
  public final TextView tele2MethodLayout;

  @NonNull
  public final TextView payMethodGoogle;

  @NonNull
  public final TextView payMethodKaspi;

  @NonNull
  public final Button topUpButton;

  /**
   * SwitchMaterial is a CompoundButton, so its on state is read with isChecked and followed with
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final SwitchMaterial autoReloadSwitch;

  @NonNull
  public final TextView autoReloadLabel;

  @NonNull
  public final TextView autoChargeInfo;

  /**
   * A ConstraintLayout Group passes its visibility to every view it references, so giving this
   * group and walletExpandedGroup opposite visibilities can switch the whole card between its two
   * states in two calls.
   */
  @NonNull
  public final Group walletCollapsedGroup;

  @NonNull
  public final Group walletExpandedGroup;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private LayoutWalletBinding(@NonNull ConstraintLayout rootView, @NonNull TextView walletTitle, @NonNull TextView walletBalance, @NonNull TextView navigateButton, @NonNull TextView walletFooter, @NonNull TextView topUpLabel, @NonNull ItemWalletTopUpBinding topUpItem1, @NonNull ItemWalletTopUpBinding topUpItem2, @NonNull ItemWalletTopUpBinding topUpItem3, @NonNull LinearLayout payMethodCard, @NonNull ImageView cardBrandIcon, @NonNull TextView walletCardBrand, @NonNull TextView walletCardLast4, @NonNull TextView walletAddCardLabel, @NonNull TextView payMethodMtsPay, @NonNull TextView tele2MethodLayout, @NonNull TextView payMethodGoogle, @NonNull TextView payMethodKaspi, @NonNull Button topUpButton, @NonNull SwitchMaterial autoReloadSwitch, @NonNull TextView autoReloadLabel, @NonNull TextView autoChargeInfo, @NonNull Group walletCollapsedGroup, @NonNull Group walletExpandedGroup) {
    this.rootView = rootView;
    this.walletTitle = walletTitle;
    this.walletBalance = walletBalance;
    this.navigateButton = navigateButton;
    this.walletFooter = walletFooter;
    this.topUpLabel = topUpLabel;
    this.topUpItem1 = topUpItem1;
    this.topUpItem2 = topUpItem2;
    this.topUpItem3 = topUpItem3;
    this.payMethodCard = payMethodCard;
    this.cardBrandIcon = cardBrandIcon;
    this.walletCardBrand = walletCardBrand;
    this.walletCardLast4 = walletCardLast4;
    this.walletAddCardLabel = walletAddCardLabel;
    this.payMethodMtsPay = payMethodMtsPay;
    this.tele2MethodLayout = tele2MethodLayout;
    this.payMethodGoogle = payMethodGoogle;
    this.payMethodKaspi = payMethodKaspi;
    this.topUpButton = topUpButton;
    this.autoReloadSwitch = autoReloadSwitch;
    this.autoReloadLabel = autoReloadLabel;
    this.autoChargeInfo = autoChargeInfo;
    this.walletCollapsedGroup = walletCollapsedGroup;
    this.walletExpandedGroup = walletExpandedGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root then gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card's own ConstraintLayout, not parent,
    // and bind casts that view; adding it afterwards by hand keeps this. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that was not found.
    // The order here decides which id is reported when several are missing: with both walletTitle
    // and autoReloadSwitch gone, the message names walletTitle.
    missingId: {
      id = R.id.walletTitle;
      // findChildViewById searches below rootView and returns null when nothing matches; a view
      // found with the wrong type fails with ClassCastException at this assignment instead of
      // reaching the missing-id exception.
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      id = R.id.walletBalance;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.navigateButton;
      TextView navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.walletFooter;
      TextView walletFooter = ViewBindings.findChildViewById(rootView, id);
      if (walletFooter == null) {
        break missingId;
      }

      id = R.id.topUpLabel;
      TextView topUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (topUpLabel == null) {
        break missingId;
      }

      id = R.id.topUpItem1;
      // Found as a plain View and only then handed to ItemWalletTopUpBinding.bind, so a missing
      // include is reported here under topUpItem1.
      View topUpItem1 = ViewBindings.findChildViewById(rootView, id);
      if (topUpItem1 == null) {
        break missingId;
      }
      // The row binding is built at once, before the remaining ids are looked up.
      ItemWalletTopUpBinding binding_topUpItem1 = ItemWalletTopUpBinding.bind(topUpItem1);

      id = R.id.topUpItem2;
      View topUpItem2 = ViewBindings.findChildViewById(rootView, id);
      if (topUpItem2 == null) {
        break missingId;
      }
      ItemWalletTopUpBinding binding_topUpItem2 = ItemWalletTopUpBinding.bind(topUpItem2);

      id = R.id.topUpItem3;
      View topUpItem3 = ViewBindings.findChildViewById(rootView, id);
      if (topUpItem3 == null) {
        break missingId;
      }
      ItemWalletTopUpBinding binding_topUpItem3 = ItemWalletTopUpBinding.bind(topUpItem3);

      id = R.id.payMethodCard;
      LinearLayout payMethodCard = ViewBindings.findChildViewById(rootView, id);
      if (payMethodCard == null) {
        break missingId;
      }

      id = R.id.cardBrandIcon;
      ImageView cardBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandIcon == null) {
        break missingId;
      }

      id = R.id.walletCardBrand;
      TextView walletCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (walletCardBrand == null) {
        break missingId;
      }

      id = R.id.walletCardLast4;
      TextView walletCardLast4 = ViewBindings.findChildViewById(rootView, id);
      if (walletCardLast4 == null) {
        break missingId;
      }

      id = R.id.walletAddCardLabel;
      TextView walletAddCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (walletAddCardLabel == null) {
        break missingId;
      }

      id = R.id.payMethodMtsPay;
      TextView payMethodMtsPay = ViewBindings.findChildViewById(rootView, id);
      if (payMethodMtsPay == null) {
        break missingId;
      }

      id = R.id.tele2MethodLayout;
      TextView tele2MethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (tele2MethodLayout == null) {
        break missingId;
      }

      id = R.id.payMethodGoogle;
      TextView payMethodGoogle = ViewBindings.findChildViewById(rootView, id);
      if (payMethodGoogle == null) {
        break missingId;
      }

      id = R.id.payMethodKaspi;
      TextView payMethodKaspi = ViewBindings.findChildViewById(rootView, id);
      if (payMethodKaspi == null) {
        break missingId;
      }

      id = R.id.topUpButton;
      Button topUpButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpButton == null) {
        break missingId;
      }

      id = R.id.autoReloadSwitch;
      SwitchMaterial autoReloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoReloadSwitch == null) {
        break missingId;
      }

      id = R.id.autoReloadLabel;
      TextView autoReloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoReloadLabel == null) {
        break missingId;
      }

      id = R.id.autoChargeInfo;
      TextView autoChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (autoChargeInfo == null) {
        break missingId;
      }

      id = R.id.walletCollapsedGroup;
      // A ConstraintLayout Group is itself a View in the hierarchy, so it is found by id like any
      // other child.
      Group walletCollapsedGroup = ViewBindings.findChildViewById(rootView, id);
      if (walletCollapsedGroup == null) {
        break missingId;
      }

      id = R.id.walletExpandedGroup;
      Group walletExpandedGroup = ViewBindings.findChildViewById(rootView, id);
      if (walletExpandedGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the nested row bindings are
      // passed in place of their views.
      return new LayoutWalletBinding((ConstraintLayout) rootView, walletTitle, walletBalance, navigateButton, walletFooter, topUpLabel, binding_topUpItem1, binding_topUpItem2, binding_topUpItem3, payMethodCard, cardBrandIcon, walletCardBrand, walletCardLast4, walletAddCardLabel, payMethodMtsPay, tele2MethodLayout, payMethodGoogle, payMethodKaspi, topUpButton, autoReloadSwitch, autoReloadLabel, autoChargeInfo, walletCollapsedGroup, walletExpandedGroup);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
