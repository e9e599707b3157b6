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

/**
 * Binding for the ride banner. The root and contentFrame are separate FrameLayouts, and
 * buttonProgress and progressBar are separate ProgressBars, so each pair can be shown
 * independently.
 */
public final class ViewRideBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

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

  /**
   * Every field is final and set only here, so the binding always points at the same views.
   */
  public ViewRideBannerBinding(@NonNull FrameLayout rootView, @NonNull Button buttonLarge,
      @NonNull ProgressBar buttonProgress, @NonNull FrameLayout contentFrame,
      @NonNull Button extraButton, @NonNull TextView header, @NonNull RecyclerView listItems,
      @NonNull Button primaryButton, @NonNull ProgressBar progressBar, @NonNull TextView subHeader,
      @NonNull ImageView symbol, @NonNull TextView text) {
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
