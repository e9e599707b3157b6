/*
 * Binds sixteen views of a layout whose root is a ConstraintLayout: four ConstraintLayout Group
 * helpers, eight text views, a FrameLayout, a button, a RecyclerView and an image. bind looks the
 * ids up one at a time in a fixed order. The first null result aborts and raises a
 * NullPointerException carrying that id's resource name; when every view is found, the constructor
 * stores them in public final fields. No nested bindings are involved, so every lookup and every
 * failure happens in this one method.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class FragmentRideSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Group is a ConstraintLayout helper that applies its visibility to the views it references,
   * so changing this field's visibility affects those views rather than drawing anything of its
   * own.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView costText;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final Group summaryGroup;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Group cashbackGroup;

  @NonNull
  public final TextView footerMessage;

  @NonNull
  public final Group inviteGroup;

  @NonNull
  public final TextView message;

  /**
   * Stores the sixteen views and the root as given; eight parameters share the TextView type, so
   * callers of this constructor must keep the exact order, since a swap compiles and silently puts
   * text in the wrong place.
   */
  public FragmentRideSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group detailsGroup, @NonNull TextView durationLabel, @NonNull TextView distanceText,
      @NonNull TextView costText, @NonNull FrameLayout mapContainer, @NonNull TextView endTimeText,
      @NonNull Group summaryGroup, @NonNull TextView statusText, @NonNull Button doneButton,
      @NonNull RecyclerView itemList, @NonNull TextView titleText, @NonNull ImageView icon,
      @NonNull Group cashbackGroup, @NonNull TextView footerMessage, @NonNull Group inviteGroup, @NonNull TextView message) {
    this.rootView = rootView;
    this.detailsGroup = detailsGroup;
    this.durationLabel = durationLabel;
    this.distanceText = distanceText;
    this.costText = costText;
    this.mapContainer = mapContainer;
    this.endTimeText = endTimeText;
    this.summaryGroup = summaryGroup;
    this.statusText = statusText;
    this.doneButton = doneButton;
    this.itemList = itemList;
    this.titleText = titleText;
    this.icon = icon;
    this.cashbackGroup = cashbackGroup;
    this.footerMessage = footerMessage;
    this.inviteGroup = inviteGroup;
    this.message = message;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      // This is the first Group checked; a missing id gives null, and the inferred cast throws
      // ClassCastException if the view under this id is not a Group.
      id = R.id.detailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.costText;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.endTimeText;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.summaryGroup;
      Group summaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (summaryGroup == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.icon is also used by other bindings in this package; the lookup searches only under
      // this rootView, so a view with the same id in another layout cannot satisfy it.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.cashbackGroup;
      Group cashbackGroup = ViewBindings.findChildViewById(rootView, id);
      if (cashbackGroup == null) {
        break missingId;
      }

      id = R.id.footerMessage;
      TextView footerMessage = ViewBindings.findChildViewById(rootView, id);
      if (footerMessage == null) {
        break missingId;
      }

      id = R.id.inviteGroup;
      Group inviteGroup = ViewBindings.findChildViewById(rootView, id);
      if (inviteGroup == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // Reached only after all sixteen lookups succeed; the ConstraintLayout cast runs last, so a
      // wrong root type surfaces as ClassCastException, not as a missing id.
      return new FragmentRideSummaryBinding((ConstraintLayout) rootView, detailsGroup, durationLabel, distanceText, costText, mapContainer, endTimeText, summaryGroup, statusText, doneButton, itemList, titleText, icon, cashbackGroup, footerMessage, inviteGroup, message);
    }
    // id still holds the id assigned just before the failed lookup; if message alone were absent,
    // fifteen views would have been found and the text would name message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
