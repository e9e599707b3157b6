/*
 * Gives typed access to the LinearLayout root of dialog_pre_ride and the fourteen views inside it.
 * The constructor is private, so an instance comes only from inflate or bind. inflate inflates the
 * layout and hands its root to bind. bind resolves every field by id and builds the binding only
 * once all fourteen have been found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import by.symezo.scooters.R;

/**
 * View Binding for dialog_pre_ride.xml
 */
public final class DialogPreRideBinding implements ViewBinding {
  /**
   * Unlike the payment dialog's binding, the root is a public field here, and getRoot also returns
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final TextView scooterLabelTextView;

  @NonNull
  public final TextView scooterIdTextView;

  @NonNull
  public final ImageView scooterBatteryImageView;

  @NonNull
  public final TextView battery;

  @NonNull
  public final TextView priceUnlockTextView;

  @NonNull
  public final TextView pricePerMinuteTextView;

  @NonNull
  public final LinearLayout insuranceGroup;

  @NonNull
  public final TextView insuranceGroupLabel;

  @NonNull
  public final TextView insurancePriceTextView;

  /**
   * The layout must use MaterialSwitch for this id; a view of any other class makes the lookup in
   * bind throw on its cast.
   */
  @NonNull
  public final MaterialSwitch insuranceSwitch;

  @NonNull
  public final TextView freezeMoneyDescr;

  @NonNull
  public final LinearLayout remindersGroup;

  @NonNull
  public final Button startRideButton;

  /**
   * Private, so bind is the only code that creates a binding, and every instance therefore has all
   * fourteen views.
   */
  private DialogPreRideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView topImageView,
      @NonNull TextView scooterLabelTextView,
      @NonNull TextView scooterIdTextView,
      @NonNull ImageView scooterBatteryImageView,
      @NonNull TextView battery,
      @NonNull TextView priceUnlockTextView,
      @NonNull TextView pricePerMinuteTextView,
      @NonNull LinearLayout insuranceGroup,
      @NonNull TextView insuranceGroupLabel,
      @NonNull TextView insurancePriceTextView,
      @NonNull MaterialSwitch insuranceSwitch,
      @NonNull TextView freezeMoneyDescr,
      @NonNull LinearLayout remindersGroup,
      @NonNull Button startRideButton) {
    this.rootView = rootView;
    this.topImageView = topImageView;
    this.scooterLabelTextView = scooterLabelTextView;
    this.scooterIdTextView = scooterIdTextView;
    this.scooterBatteryImageView = scooterBatteryImageView;
    this.battery = battery;
    this.priceUnlockTextView = priceUnlockTextView;
    this.pricePerMinuteTextView = pricePerMinuteTextView;
    this.insuranceGroup = insuranceGroup;
    this.insuranceGroupLabel = insuranceGroupLabel;
    this.insurancePriceTextView = insurancePriceTextView;
    this.insuranceSwitch = insuranceSwitch;
    this.freezeMoneyDescr = freezeMoneyDescr;
    this.remindersGroup = remindersGroup;
    this.startRideButton = startRideButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreRideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to build layout params; the root is attached by addView below, and
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_pre_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreRideBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.topImageView;
      // findChildViewById is generic, so its result is cast to the variable's type; a view that
      // has this id but another class throws ClassCastException instead of being reported as
      // missing.
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      id = R.id.scooterLabelTextView;
      TextView scooterLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterLabelTextView == null) {
        break missingId;
      }

      id = R.id.scooterIdTextView;
      TextView scooterIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterIdTextView == null) {
        break missingId;
      }

      id = R.id.scooterBatteryImageView;
      ImageView scooterBatteryImageView = ViewBindings.findChildViewById(rootView, id);
      if (scooterBatteryImageView == null) {
        break missingId;
      }

      id = R.id.battery;
      TextView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.priceUnlockTextView;
      TextView priceUnlockTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnlockTextView == null) {
        break missingId;
      }

      id = R.id.pricePerMinuteTextView;
      TextView pricePerMinuteTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricePerMinuteTextView == null) {
        break missingId;
      }

      id = R.id.insuranceGroup;
      LinearLayout insuranceGroup = ViewBindings.findChildViewById(rootView, id);
      if (insuranceGroup == null) {
        break missingId;
      }

      id = R.id.insuranceGroupLabel;
      TextView insuranceGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (insuranceGroupLabel == null) {
        break missingId;
      }

      id = R.id.insurancePriceTextView;
      TextView insurancePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (insurancePriceTextView == null) {
        break missingId;
      }

      id = R.id.insuranceSwitch;
      // The lookups run in this order and stop at the first miss, so if both insuranceSwitch and
      // startRideButton are absent, the exception names insuranceSwitch.
      MaterialSwitch insuranceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSwitch == null) {
        break missingId;
      }

      id = R.id.freezeMoneyDescr;
      TextView freezeMoneyDescr = ViewBindings.findChildViewById(rootView, id);
      if (freezeMoneyDescr == null) {
        break missingId;
      }

      id = R.id.remindersGroup;
      LinearLayout remindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (remindersGroup == null) {
        break missingId;
      }

      id = R.id.startRideButton;
      Button startRideButton = ViewBindings.findChildViewById(rootView, id);
      if (startRideButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after all the lookups, so a root of another type
      // fails here only when every child view was found.
      return new DialogPreRideBinding((LinearLayout) rootView, topImageView, scooterLabelTextView, scooterIdTextView, scooterBatteryImageView, battery, priceUnlockTextView, pricePerMinuteTextView, insuranceGroup, insuranceGroupLabel, insurancePriceTextView, insuranceSwitch, freezeMoneyDescr, remindersGroup, startRideButton);
    }
    // Reached only through a break, with id still holding the failed lookup's id; e.g. a missing
    // R.id.battery gives a message that ends in id/battery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
