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

/**
 * Subscriptions screen views; each field is final and is assigned exactly once in the constructor.
 */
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

  /**
   * A Material Slider's value must lie within valueFrom..valueTo and on a stepSize multiple, or it
   * throws when drawn.
   */
  @NonNull
  public final Slider slider;

  /**
   * Both Groups set the visibility of the views they reference, overriding visibility set on those
   * views directly.
   */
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

  /**
   * A ViewAnimator shows one child at a time, chosen by index; an index past either end wraps
   * around instead of failing.
   */
  @NonNull
  public final ViewAnimator animator;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * A ScrollView takes only one direct child, so new rows belong inside that child.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout footerLayout;

  public FragmentSubscriptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView priceText,
      @NonNull TextView periodText, @NonNull ConstraintLayout planCard,
      @NonNull LayoutToolbarBinding toolbar, @NonNull Button subscribeButton,
      @NonNull Button cancelButton, @NonNull ImageView icon, @NonNull Slider slider,
      @NonNull Group detailsGroup, @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull Group extrasGroup, @NonNull TextView footerText, @NonNull ViewAnimator animator,
      @NonNull LinearLayout buttonsLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout footerLayout) {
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
