/*
 * Gives typed access to the banner stack built from R.layout.view_map_state: a LinearLayout root,
 * eight TextViews and two LinearLayout banners. Only bind is offered, so callers pass a view tree
 * already inflated from that layout. bind finds each child by id and either builds the binding
 * through the private constructor or throws for the first id it cannot find. The binding keeps
 * only final references and no state of its own.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for view_map_state.xml: the banners above the map.
 */
public final class ViewMapStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appLockedBanner;

  @NonNull
  public final TextView noLocationBanner;

  @NonNull
  public final TextView noPaymentBanner;

  /**
   * Unlike the plain text banners this one is a LinearLayout container; the card text fields after
   * it are kept as their own fields, so callers set them directly.
   */
  @NonNull
  public final LinearLayout unpaidBillsBanner;

  @NonNull
  public final TextView cardTitleText;

  @NonNull
  public final TextView cardActionText;

  /**
   * Also a LinearLayout container rather than a TextView.
   */
  @NonNull
  public final LinearLayout newPromoBanner;

  @NonNull
  public final TextView cardMessageText;

  @NonNull
  public final TextView cardSubtitleText;

  @NonNull
  public final TextView howToRideBanner;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private ViewMapStateBinding(@NonNull LinearLayout rootView, @NonNull TextView appLockedBanner, @NonNull TextView noLocationBanner, @NonNull TextView noPaymentBanner, @NonNull LinearLayout unpaidBillsBanner, @NonNull TextView cardTitleText, @NonNull TextView cardActionText, @NonNull LinearLayout newPromoBanner, @NonNull TextView cardMessageText, @NonNull TextView cardSubtitleText, @NonNull TextView howToRideBanner) {
    this.rootView = rootView;
    this.appLockedBanner = appLockedBanner;
    this.noLocationBanner = noLocationBanner;
    this.noPaymentBanner = noPaymentBanner;
    this.unpaidBillsBanner = unpaidBillsBanner;
    this.cardTitleText = cardTitleText;
    this.cardActionText = cardActionText;
    this.newPromoBanner = newPromoBanner;
    this.cardMessageText = cardMessageText;
    this.cardSubtitleText = cardSubtitleText;
    this.howToRideBanner = howToRideBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapStateBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failed id. With
    // noPaymentBanner and howToRideBanner both gone, the message names noPaymentBanner, as it is
    // tried first.
    missingId: {
      id = R.id.appLockedBanner;
      // A view of the wrong type under this id fails with ClassCastException at the assignment,
      // not with the missing-id message.
      TextView appLockedBanner = ViewBindings.findChildViewById(rootView, id);
      if (appLockedBanner == null) {
        break missingId;
      }

      id = R.id.noLocationBanner;
      TextView noLocationBanner = ViewBindings.findChildViewById(rootView, id);
      if (noLocationBanner == null) {
        break missingId;
      }

      id = R.id.noPaymentBanner;
      TextView noPaymentBanner = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentBanner == null) {
        break missingId;
      }

      id = R.id.unpaidBillsBanner;
      LinearLayout unpaidBillsBanner = ViewBindings.findChildViewById(rootView, id);
      if (unpaidBillsBanner == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      TextView cardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

      id = R.id.cardActionText;
      TextView cardActionText = ViewBindings.findChildViewById(rootView, id);
      if (cardActionText == null) {
        break missingId;
      }

      id = R.id.newPromoBanner;
      LinearLayout newPromoBanner = ViewBindings.findChildViewById(rootView, id);
      if (newPromoBanner == null) {
        break missingId;
      }

      id = R.id.cardMessageText;
      TextView cardMessageText = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      TextView cardSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitleText == null) {
        break missingId;
      }

      id = R.id.howToRideBanner;
      TextView howToRideBanner = ViewBindings.findChildViewById(rootView, id);
      if (howToRideBanner == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new ViewMapStateBinding((LinearLayout) rootView, appLockedBanner, noLocationBanner, noPaymentBanner, unpaidBillsBanner, cardTitleText, cardActionText, newPromoBanner, cardMessageText, cardSubtitleText, howToRideBanner);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
