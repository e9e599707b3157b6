package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * News row whose root is a MaterialCardView, so getRoot returns the card itself rather than an
 * inner layout.
 */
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
}
