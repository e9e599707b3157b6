/*
 * Binds the views of a layout whose root is a CoordinatorLayout, either from a root the caller
 * already has, through bind, or by first inflating R.layout.fragment_subscriptions, through
 * inflate. bind resolves twenty-one ids in a fixed order, wraps the included toolbar row in
 * LayoutToolbarBinding, and throws a NullPointerException naming the first id it cannot find. The
 * constructor takes twenty-five arguments, but bind passes three found objects twice, so three
 * pairs of fields share an object and the binding holds twenty-one distinct objects besides the
 * root.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final ConstraintLayout planCard;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Slider slider;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Group extrasGroup;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ViewAnimator animator;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout footerLayout;

  /** The state switcher; animator is the same view. */
  @NonNull
  public final ViewAnimator stateSwitcher;

  @NonNull
  public final LinearLayout templateListView;

  @NonNull
  public final TextView activeSubsExpiration;

  @NonNull
  public final TextView freeProlongationTerms;

  /** The free-prolongation views; extrasGroup is the same group. */
  @NonNull
  public final Group freeProlongationGroup;

  /** The next-payment views; detailsGroup is the same group. */
  @NonNull
  public final Group nextPaymentGroup;

  /**
   * Stores the arguments one to one and does not compare them, so whether two fields share a view
   * depends only on what the caller passes, as bind does for three pairs.
   */
  public FragmentSubscriptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView priceText,
      @NonNull TextView periodText, @NonNull ConstraintLayout planCard,
      @NonNull LayoutToolbarBinding toolbar, @NonNull Button subscribeButton,
      @NonNull Button cancelButton, @NonNull ImageView icon, @NonNull Slider slider,
      @NonNull Group detailsGroup, @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull Group extrasGroup, @NonNull TextView footerText, @NonNull ViewAnimator animator,
      @NonNull LinearLayout buttonsLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout footerLayout,
      @NonNull ViewAnimator stateSwitcher,
      @NonNull LinearLayout templateListView,
      @NonNull TextView activeSubsExpiration,
      @NonNull TextView freeProlongationTerms,
      @NonNull Group freeProlongationGroup,
      @NonNull Group nextPaymentGroup) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.priceText = priceText;
    this.periodText = periodText;
    this.planCard = planCard;
    this.toolbar = toolbar;
    this.subscribeButton = subscribeButton;
    this.cancelButton = cancelButton;
    this.icon = icon;
    this.slider = slider;
    this.detailsGroup = detailsGroup;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.extrasGroup = extrasGroup;
    this.footerText = footerText;
    this.animator = animator;
    this.buttonsLayout = buttonsLayout;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.stateSwitcher = stateSwitcher;
    this.templateListView = templateListView;
    this.activeSubsExpiration = activeSubsExpiration;
    this.freeProlongationTerms = freeProlongationTerms;
    this.freeProlongationGroup = freeProlongationGroup;
    this.nextPaymentGroup = nextPaymentGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root in XML have no parent
   * to be resolved against until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the parent only supplies LayoutParams and the inflater
    // returns the root itself; adding to the parent happens separately below.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout missing any required id fails here with
    // the missing-id exception, even after the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout with all twenty-one ids under it; the cast happens only
   * after every lookup has succeeded.
   */
  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout is checked first, so a root with none of these children reports
      // contentLayout.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.periodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.planCard;
      ConstraintLayout planCard = ViewBindings.findChildViewById(rootView, id);
      if (planCard == null) {
        break missingId;
      }

      // The included row has its own id; the toolbar inside it keeps R.id.toolbar.
      id = R.id.toolbarRow;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind receives the row view, not rootView, so the toolbar's inner ids
      // are resolved within that row, and its own failures propagate from this call uncaught.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.subscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // As with every lookup here, a view of another class under this id throws ClassCastException
      // at this assignment rather than producing null.
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.stateSwitcher;
      ViewAnimator stateSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitcher == null) {
        break missingId;
      }

      id = R.id.templateListView;
      LinearLayout templateListView = ViewBindings.findChildViewById(rootView, id);
      if (templateListView == null) {
        break missingId;
      }

      id = R.id.activeSubsExpiration;
      TextView activeSubsExpiration = ViewBindings.findChildViewById(rootView, id);
      if (activeSubsExpiration == null) {
        break missingId;
      }

      id = R.id.freeProlongationTerms;
      TextView freeProlongationTerms = ViewBindings.findChildViewById(rootView, id);
      if (freeProlongationTerms == null) {
        break missingId;
      }

      id = R.id.freeProlongationGroup;
      Group freeProlongationGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeProlongationGroup == null) {
        break missingId;
      }

      id = R.id.nextPaymentGroup;
      Group nextPaymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (nextPaymentGroup == null) {
        break missingId;
      }

      // Argument positions do the sharing: nextPaymentGroup fills the detailsGroup slot,
      // freeProlongationGroup fills the extrasGroup slot and stateSwitcher fills the animator
      // slot, so no separate lookup exists for those three fields. Reordering the constructor's
      // parameters without updating this list would silently bind a different Group or TextView,
      // because many neighbouring parameters share a type.
      return new FragmentSubscriptionsBinding((CoordinatorLayout) rootView, contentLayout, priceText, periodText, planCard, binding_toolbar, subscribeButton, cancelButton, icon, slider, nextPaymentGroup, titleText, descriptionText, freeProlongationGroup, footerText, stateSwitcher, buttonsLayout, scrollView, footerLayout, stateSwitcher, templateListView, activeSubsExpiration, freeProlongationTerms, freeProlongationGroup, nextPaymentGroup);
    }
    // id is the last id set before the failed lookup; a layout lacking only nextPaymentGroup
    // passes twenty lookups and reports nextPaymentGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
