/*
 * Gives typed access to the twelve required child views of a ride banner whose root is a
 * FrameLayout. bind looks up each child by id in a fixed order and, once all are found, passes
 * them to the constructor. The constructor stores each view under two field names, except
 * rideTimeText, which has one. A lookup failure stops at the first missing id and throws with that
 * id's resource name, so no partial binding is ever built.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class ViewRideBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The eleven fields from buttonLarge through text are named by view role; each is the same
   * object as one field in the id-named group further down.
   */
  @NonNull
  public final Button buttonLarge;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Button extraButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final ImageView symbol;

  @NonNull
  public final TextView text;

  /** The same views as the fields above, under the names of their ids in the layout. */
  @NonNull
  public final Button finishButton;

  @NonNull
  public final ProgressBar finishProgress;

  @NonNull
  public final FrameLayout layoutTimeOfRide;

  @NonNull
  public final Button pauseButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView ridesList;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar actionProgress;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final TextView pauseDescription;

  /**
   * rideTimeText has no second name; it is bound from the rideTimeText id directly.
   */
  @NonNull
  public final TextView rideTimeText;

  public ViewRideBannerBinding(@NonNull FrameLayout rootView, @NonNull Button buttonLarge,
      @NonNull ProgressBar buttonProgress, @NonNull FrameLayout contentFrame,
      @NonNull Button extraButton, @NonNull TextView header, @NonNull RecyclerView listItems,
      @NonNull Button primaryButton, @NonNull ProgressBar progressBar, @NonNull TextView subHeader,
      @NonNull ImageView symbol, @NonNull TextView text,
      @NonNull TextView rideTimeText) {
    this.rootView = rootView;
    this.buttonLarge = buttonLarge;
    this.buttonProgress = buttonProgress;
    this.contentFrame = contentFrame;
    this.extraButton = extraButton;
    this.header = header;
    this.listItems = listItems;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.subHeader = subHeader;
    this.symbol = symbol;
    this.text = text;
    this.rideTimeText = rideTimeText;
    // From here each id-named field gets the same instance as its role-named counterpart, for
    // example finishButton is buttonLarge and pauseDescription is text, so a change made through
    // either name reaches the same widget.
    this.finishButton = buttonLarge;
    this.finishProgress = buttonProgress;
    this.layoutTimeOfRide = contentFrame;
    this.pauseButton = extraButton;
    this.title = header;
    this.ridesList = listItems;
    this.actionButton = primaryButton;
    this.actionProgress = progressBar;
    this.description = subHeader;
    this.startImage = symbol;
    this.pauseDescription = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRideBannerBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the throw below,
    // with id still set to the id that failed.
    missingId: {
      // Ids are tried in this order; if, say, finishButton through ridesList are found but
      // actionButton is not, id is R.id.actionButton when the block exits and the exception names
      // that resource.
      id = R.id.finishButton;
      Button buttonLarge = ViewBindings.findChildViewById(rootView, id);
      if (buttonLarge == null) {
        break missingId;
      }

      id = R.id.finishProgress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.layoutTimeOfRide;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      Button extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ridesList;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.actionProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.startImage;
      ImageView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.pauseDescription;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      // rideTimeText is the last required view; construction happens only after it is found.
      id = R.id.rideTimeText;
      TextView rideTimeText = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeText == null) {
        break missingId;
      }
      // The root cast throws ClassCastException when the bound view is not a FrameLayout; the
      // found children are passed in the order of the constructor's parameters.
      return new ViewRideBannerBinding((FrameLayout) rootView, buttonLarge, buttonProgress, contentFrame, extraButton, header, listItems, primaryButton, progressBar, subHeader, symbol, text, rideTimeText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
