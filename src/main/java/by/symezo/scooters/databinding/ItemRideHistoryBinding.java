/*
 * Binds a history row under a ConstraintLayout root: a nested LayoutItemRideHistoryInfoBinding, a
 * text view, a ContentLoadingProgressBar, an image and a Group. There is no bind method; the
 * lookups live in the two-argument inflate, which inflates R.layout.item_ride_history and then
 * checks seven ids in order. The three-argument inflate calls it and attaches the result
 * afterwards. Two of the checked views are required but not stored, so the binding holds five
 * children.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.symezo.scooters.R;

public final class ItemRideHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutItemRideHistoryInfoBinding infoPanel;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final Group detailsGroup;

  public ItemRideHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutItemRideHistoryInfoBinding infoPanel, @NonNull TextView dateText,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ImageView statusIcon,
      @NonNull Group detailsGroup) {
    this.rootView = rootView;
    this.infoPanel = infoPanel;
    this.dateText = dateText;
    this.progressBar = progressBar;
    this.statusIcon = statusIcon;
    this.detailsGroup = detailsGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the binding first and attaches only if that succeeds, so a layout missing an id throws
   * before anything is added to parent; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    ItemRideHistoryBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.rootView);
    }
    return binding;
  }

  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching, so rootView is the row's own root, which the ConstraintLayout
    // cast at the end depends on.
    View rootView = inflater.inflate(R.layout.item_ride_history, parent, false);
    int id;
    missingId: {
      id = R.id.infoPanel;
      View infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }
      // A failure inside LayoutItemRideHistoryInfoBinding.bind propagates from this call uncaught,
      // before date_text is ever looked up.
      LayoutItemRideHistoryInfoBinding binding_infoPanel = LayoutItemRideHistoryInfoBinding.bind(infoPanel);

      // These ids are written in snake_case, unlike the camelCase field names, so renaming an id
      // in the layout means editing the R.id reference here, not the field.
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.details_group;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      // Required by the layout, though not kept in the binding
      id = R.id.payment_icon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_text;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast comes last and throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemRideHistoryBinding((ConstraintLayout) rootView, binding_infoPanel,
          dateText, progressBar, statusIcon, detailsGroup);
    }
    // getResourceName returns package:type/entry, for example by.symezo.scooters:id/date_text when
    // the date view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
