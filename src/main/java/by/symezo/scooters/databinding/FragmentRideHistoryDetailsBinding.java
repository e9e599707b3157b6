package by.symezo.scooters.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Ride details screen; every field is final and is assigned once by the constructor.
 */
public final class FragmentRideHistoryDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * A ViewStub can be inflated only once. After that it is detached from the hierarchy, so this
   * reference no longer reaches the inflated view.
   */
  @NonNull
  public final ViewStub mapStub;

  @NonNull
  public final ViewStub photoStub;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout photoContainer;

  /**
   * Five bindings of the same row layout, each pointing at its own included copy.
   */
  @NonNull
  public final ItemRideHistoryDetailsBinding detailFirst;

  @NonNull
  public final ItemRideHistoryDetailsBinding detailSecond;

  @NonNull
  public final ItemRideHistoryDetailsBinding detailThird;

  @NonNull
  public final ItemRideHistoryDetailsBinding detailFourth;

  @NonNull
  public final ItemRideHistoryDetailsBinding detailFifth;

  /**
   * Same binding type as the info panel in ItemRideHistoryBinding, so changes to that layout
   * affect both.
   */
  @NonNull
  public final LayoutItemRideHistoryInfoBinding infoPanel;

  @NonNull
  public final NestedScrollView scrollView;

  public FragmentRideHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull ViewStub mapStub,
      @NonNull ViewStub photoStub, @NonNull FrameLayout mapContainer,
      @NonNull FrameLayout photoContainer, @NonNull ItemRideHistoryDetailsBinding detailFirst,
      @NonNull ItemRideHistoryDetailsBinding detailSecond,
      @NonNull ItemRideHistoryDetailsBinding detailThird,
      @NonNull ItemRideHistoryDetailsBinding detailFourth,
      @NonNull ItemRideHistoryDetailsBinding detailFifth,
      @NonNull LayoutItemRideHistoryInfoBinding infoPanel,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.mapStub = mapStub;
    this.photoStub = photoStub;
    this.mapContainer = mapContainer;
    this.photoContainer = photoContainer;
    this.detailFirst = detailFirst;
    this.detailSecond = detailSecond;
    this.detailThird = detailThird;
    this.detailFourth = detailFourth;
    this.detailFifth = detailFifth;
    this.infoPanel = infoPanel;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
