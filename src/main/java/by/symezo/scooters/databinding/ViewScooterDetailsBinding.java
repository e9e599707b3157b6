/*
 * Gives typed access to the vehicle card built from R.layout.view_scooter_details: a LinearLayout
 * root, an inner info container, two ImageViews, four TextViews and three Button and ProgressBar
 * pairs. Only bind is offered, so callers pass a view tree already inflated from that layout. bind
 * finds each child by id and either builds the binding through the private constructor or throws
 * for the first missing id. The binding only holds these final references; nothing here links a
 * button to the progress bar beside it.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for view_scooter_details.xml: the card of the selected vehicle.
 */
public final class ViewScooterDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout separate from the root; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout layoutScooterInfo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView battery;

  /**
   * The book, unlock and action buttons each have a ProgressBar field after them; the binding
   * changes neither, so callers set the state of both.
   */
  @NonNull
  public final Button bookButton;

  @NonNull
  public final ProgressBar bookProgress;

  @NonNull
  public final Button unlockButton;

  @NonNull
  public final ProgressBar unlockProgress;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar actionProgress;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private ViewScooterDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutScooterInfo, @NonNull ImageView image, @NonNull ImageView badge, @NonNull TextView title, @NonNull TextView label, @NonNull TextView description, @NonNull TextView battery, @NonNull Button bookButton, @NonNull ProgressBar bookProgress, @NonNull Button unlockButton, @NonNull ProgressBar unlockProgress, @NonNull Button actionButton, @NonNull ProgressBar actionProgress) {
    this.rootView = rootView;
    this.layoutScooterInfo = layoutScooterInfo;
    this.image = image;
    this.badge = badge;
    this.title = title;
    this.label = label;
    this.description = description;
    this.battery = battery;
    this.bookButton = bookButton;
    this.bookProgress = bookProgress;
    this.unlockButton = unlockButton;
    this.unlockProgress = unlockProgress;
    this.actionButton = actionButton;
    this.actionProgress = actionProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failed id. If both
    // bookButton and actionProgress are gone, bookButton is tried first and is the one named.
    missingId: {
      id = R.id.layoutScooterInfo;
      // A view of the wrong type under this id fails with ClassCastException at the assignment
      // rather than with the missing-id message.
      LinearLayout layoutScooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutScooterInfo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Short ids such as title, label and image are matched anywhere below rootView, so if the
      // layout holds more than one, the first match in the search order is taken.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.battery;
      TextView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.bookButton;
      Button bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.bookProgress;
      ProgressBar bookProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookProgress == null) {
        break missingId;
      }

      id = R.id.unlockButton;
      Button unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.unlockProgress;
      ProgressBar unlockProgress = ViewBindings.findChildViewById(rootView, id);
      if (unlockProgress == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionProgress;
      ProgressBar actionProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionProgress == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new ViewScooterDetailsBinding((LinearLayout) rootView, layoutScooterInfo, image, badge, title, label, description, battery, bookButton, bookProgress, unlockButton, unlockProgress, actionButton, actionProgress);
    }
    // getResourceName gives the full package:type/entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
