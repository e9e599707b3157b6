/*
 * Gathers the views of a details layout rooted at a LinearLayout: a toolbar row, two ViewStubs,
 * two FrameLayouts, five rows each bound through ItemRideHistoryDetailsBinding, an info panel
 * bound through LayoutItemRideHistoryInfoBinding, and a NestedScrollView. bind looks each id up in
 * a fixed order, builds the nested bindings as it goes, and throws with the name of the first id
 * it cannot find. The constructor then fills two sets of field names that point at the same six
 * nested binding objects, so either name can be used.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class FragmentRideHistoryDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final ViewStub mapStub;

  @NonNull
  public final ViewStub photoStub;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout photoContainer;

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

  @NonNull
  public final LayoutItemRideHistoryInfoBinding infoPanel;

  @NonNull
  public final NestedScrollView scrollView;

  /** The ride rows, first to fifth, under the names the screen uses. */
  @NonNull
  public final ItemRideHistoryDetailsBinding ride1Details;

  @NonNull
  public final ItemRideHistoryDetailsBinding ride2Details;

  @NonNull
  public final ItemRideHistoryDetailsBinding ride3Details;

  @NonNull
  public final ItemRideHistoryDetailsBinding ride4Details;

  @NonNull
  public final ItemRideHistoryDetailsBinding ride5Details;

  /** The same panel as infoPanel. */
  @NonNull
  public final LayoutItemRideHistoryInfoBinding rideInfo;

  /**
   * Takes thirteen arguments but fills nineteen fields; the extra six are copies of references, so
   * there is one nested binding per row, not two.
   */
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
    // These assignments reuse the constructor arguments, so ride1Details and detailFirst are the
    // same object by identity, and a change made through one name shows through the other.
    this.ride1Details = detailFirst;
    this.ride2Details = detailSecond;
    this.ride3Details = detailThird;
    this.ride4Details = detailFourth;
    this.ride5Details = detailFifth;
    this.rideInfo = infoPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideHistoryDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      // The toolbar field is reached through R.id.toolbarRow, the id of the included row, and
      // LayoutToolbarBinding.bind then resolves the views inside that row.
      id = R.id.toolbarRow;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // A ViewStub removes itself from its parent when inflated, so these fields keep referring to
      // the stub objects, not to whatever they inflate.
      id = R.id.mapStub;
      ViewStub mapStub = ViewBindings.findChildViewById(rootView, id);
      if (mapStub == null) {
        break missingId;
      }

      id = R.id.photoStub;
      ViewStub photoStub = ViewBindings.findChildViewById(rootView, id);
      if (photoStub == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.detailFirst;
      View detailFirst = ViewBindings.findChildViewById(rootView, id);
      if (detailFirst == null) {
        break missingId;
      }
      // Each of the five rows is found as a plain View and then bound; a failure inside
      // ItemRideHistoryDetailsBinding.bind propagates from that call uncaught, so the rows after
      // it are never checked.
      ItemRideHistoryDetailsBinding binding_detailFirst = ItemRideHistoryDetailsBinding.bind(detailFirst);

      id = R.id.detailSecond;
      View detailSecond = ViewBindings.findChildViewById(rootView, id);
      if (detailSecond == null) {
        break missingId;
      }
      ItemRideHistoryDetailsBinding binding_detailSecond = ItemRideHistoryDetailsBinding.bind(detailSecond);

      id = R.id.detailThird;
      View detailThird = ViewBindings.findChildViewById(rootView, id);
      if (detailThird == null) {
        break missingId;
      }
      ItemRideHistoryDetailsBinding binding_detailThird = ItemRideHistoryDetailsBinding.bind(detailThird);

      id = R.id.detailFourth;
      View detailFourth = ViewBindings.findChildViewById(rootView, id);
      if (detailFourth == null) {
        break missingId;
      }
      ItemRideHistoryDetailsBinding binding_detailFourth = ItemRideHistoryDetailsBinding.bind(detailFourth);

      id = R.id.detailFifth;
      View detailFifth = ViewBindings.findChildViewById(rootView, id);
      if (detailFifth == null) {
        break missingId;
      }
      ItemRideHistoryDetailsBinding binding_detailFifth = ItemRideHistoryDetailsBinding.bind(detailFifth);

      id = R.id.infoPanel;
      View infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }
      LayoutItemRideHistoryInfoBinding binding_infoPanel = LayoutItemRideHistoryInfoBinding.bind(infoPanel);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // The cast to LinearLayout is the only check on the root's type; the five row bindings share
      // one type, so they must be passed first through fifth, because a misordered argument would
      // still compile.
      return new FragmentRideHistoryDetailsBinding((LinearLayout) rootView, binding_toolbar, mapStub, photoStub, mapContainer, photoContainer, binding_detailFirst, binding_detailSecond, binding_detailThird, binding_detailFourth, binding_detailFifth, binding_infoPanel, scrollView);
    }
    // Reached only after a break; id holds the id whose lookup returned null, for example
    // detailThird when the toolbar, stubs, containers and first two rows were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
