/*
 * Binds an ImageView and two text views beneath a MaterialCardView root. inflate expands
 * R.layout.item_news with the given parent for layout parameters, optionally attaches it and calls
 * bind. bind checks newsImage, titleText and dateText in that order and throws on the first one
 * absent.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  public ItemNewsBinding(@NonNull MaterialCardView rootView, @NonNull ImageView newsImage,
      @NonNull TextView titleText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.newsImage = newsImage;
    this.titleText = titleText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the card itself; adding to parent is done
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.newsImage;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      // The root must be a MaterialCardView, not just any ViewGroup, for this cast to pass after
      // the three lookups.
      return new ItemNewsBinding((MaterialCardView) rootView, newsImage, titleText, dateText);
    }
    // If only dateText were absent, the first two lookups succeed and the message names dateText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
