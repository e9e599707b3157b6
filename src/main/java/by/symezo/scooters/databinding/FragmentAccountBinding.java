/*
 * Gives typed access to the fragment_account layout, a CoordinatorLayout root that holds profile
 * text fields, an action button and a logout button, and a banner RecyclerView. It also holds a
 * statistics RadioGroup with month and all-time values and an included toolbar. inflate creates
 * the tree and calls bind. bind finds each view by id in declaration order and wraps the included
 * toolbar view in its own LayoutToolbarBinding. A lookup that returns null aborts binding with an
 * exception naming that id, so no instance is built with a missing view.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for fragment_account.xml.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView balance;

  @NonNull
  public final RecyclerView banners;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView email;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView registrationDateValue;

  @NonNull
  public final TextView roleValue;

  @NonNull
  public final TextView statsAllTimeDistance;

  @NonNull
  public final TextView statsAllTimeDuration;

  @NonNull
  public final TextView statsAllTimeRides;

  @NonNull
  public final RadioGroup statsFilter;

  @NonNull
  public final TextView statsMonthDistance;

  @NonNull
  public final TextView statsMonthDuration;

  @NonNull
  public final TextView statsMonthRides;

  /**
   * A nested binding rather than a view: callers reach the toolbar's own views through it, and its
   * root is the view found under R.id.toolbarRow.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private, so instances are produced only by bind, after every lookup has succeeded.
   */
  private FragmentAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull Button actionButton, @NonNull TextView balance, @NonNull RecyclerView banners, @NonNull TextView city, @NonNull TextView email, @NonNull Button logout, @NonNull TextView name, @NonNull TextView phoneNumber, @NonNull TextView registrationDateValue, @NonNull TextView roleValue, @NonNull TextView statsAllTimeDistance, @NonNull TextView statsAllTimeDuration, @NonNull TextView statsAllTimeRides, @NonNull RadioGroup statsFilter, @NonNull TextView statsMonthDistance, @NonNull TextView statsMonthDuration, @NonNull TextView statsMonthRides, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.balance = balance;
    this.banners = banners;
    this.city = city;
    this.email = email;
    this.logout = logout;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.registrationDateValue = registrationDateValue;
    this.roleValue = roleValue;
    this.statsAllTimeDistance = statsAllTimeDistance;
    this.statsAllTimeDuration = statsAllTimeDuration;
    this.statsAllTimeRides = statsAllTimeRides;
    this.statsFilter = statsFilter;
    this.statsMonthDistance = statsMonthDistance;
    this.statsMonthDuration = statsMonthDuration;
    this.statsMonthRides = statsMonthRides;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the layout's own root. Passing parent still
    // lets the root's layout attributes become layout params of that parent's type.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id before its lookup, so when a break leaves this block, id names the
    // view that was not found and later lookups are skipped. For example, if balance is missing,
    // id equals R.id.balance and banners through toolbarRow are never looked up.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.banners;
      RecyclerView banners = ViewBindings.findChildViewById(rootView, id);
      if (banners == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.registrationDateValue;
      TextView registrationDateValue = ViewBindings.findChildViewById(rootView, id);
      if (registrationDateValue == null) {
        break missingId;
      }

      id = R.id.roleValue;
      TextView roleValue = ViewBindings.findChildViewById(rootView, id);
      if (roleValue == null) {
        break missingId;
      }

      id = R.id.statsAllTimeDistance;
      TextView statsAllTimeDistance = ViewBindings.findChildViewById(rootView, id);
      if (statsAllTimeDistance == null) {
        break missingId;
      }

      id = R.id.statsAllTimeDuration;
      TextView statsAllTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (statsAllTimeDuration == null) {
        break missingId;
      }

      id = R.id.statsAllTimeRides;
      TextView statsAllTimeRides = ViewBindings.findChildViewById(rootView, id);
      if (statsAllTimeRides == null) {
        break missingId;
      }

      id = R.id.statsFilter;
      RadioGroup statsFilter = ViewBindings.findChildViewById(rootView, id);
      if (statsFilter == null) {
        break missingId;
      }

      id = R.id.statsMonthDistance;
      TextView statsMonthDistance = ViewBindings.findChildViewById(rootView, id);
      if (statsMonthDistance == null) {
        break missingId;
      }

      id = R.id.statsMonthDuration;
      TextView statsMonthDuration = ViewBindings.findChildViewById(rootView, id);
      if (statsMonthDuration == null) {
        break missingId;
      }

      id = R.id.statsMonthRides;
      TextView statsMonthRides = ViewBindings.findChildViewById(rootView, id);
      if (statsMonthRides == null) {
        break missingId;
      }

      // The included row has its own id; the toolbar inside it keeps R.id.toolbar.
      id = R.id.toolbarRow;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after toolbarRow is found. Anything thrown by LayoutToolbarBinding.bind
      // propagates out of this method rather than through the missing-id path below.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root cast requires the layout's top view to be a CoordinatorLayout. The argument order
      // must match the constructor's parameter order, because many parameters share the TextView
      // type and a swap would still compile.
      return new FragmentAccountBinding((CoordinatorLayout) rootView, actionButton, balance, banners, city, email, logout, name, phoneNumber, registrationDateValue, roleValue, statsAllTimeDistance, statsAllTimeDuration, statsAllTimeRides, statsFilter, statsMonthDistance, statsMonthDuration, statsMonthRides, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view is missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports a layout that lacks a required view; it is raised only after
    // the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
