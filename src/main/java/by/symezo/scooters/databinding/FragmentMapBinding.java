/*
 * Binds R.layout.fragment_map, whose root is a DrawerLayout, to typed fields through bind alone.
 * bind resolves thirty-three ids below the root, seven of them includes wrapped by their own
 * binding classes, and then passes fifty arguments to the constructor. Many of the views it finds
 * fill two fields, once under a generic name and once under their id name. The first id that
 * cannot be found ends bind with a NullPointerException naming it, and nothing is built. The
 * constructor is positional, so the argument order in bind decides which field holds which view.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_map.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentMapBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_map.xml. */
    @NonNull
    public final DrawerLayout drawer;

    /** Элементы, расписанные в fragment_map.xml, для быстрого доступа к ним. */
    @NonNull public final ViewMapStateBinding mapState;
    /**
     * booking, like mapState, holds a child binding; its inner views are reached through that
     * object and are not found again here.
     */
    @NonNull public final ViewBookingBinding booking;
    /**
     * The constructor takes 50 arguments by position. actionButton1 to actionButton5 share one
     * type, as do the five FloatingActionButton fields and the three DrawerLayout values, so a
     * swap among same-typed arguments compiles silently.
     */
    @NonNull public final Button actionButton1;
    @NonNull public final Button actionButton2;
    @NonNull public final Button actionButton3;
    @NonNull public final Button actionButton4;
    @NonNull public final Button actionButton5;
    /**
     * group receives the view found under R.id.cashbackGroup. A constraintlayout Group draws
     * nothing itself; setting its visibility applies to the views it references.
     */
    @NonNull public final Group group;
    @NonNull public final TextView statusText;
    @NonNull public final LayoutMapFilterButtonsBinding filterButtons;
    /**
     * Of the five fab fields, only fabLocate and fabFourth come from ids of the same name; the
     * other three hold views found under other ids.
     */
    @NonNull public final FloatingActionButton fabLocate;
    /**
     * A Guideline never draws; views constrained to it move when its position changes, for example
     * through setGuidelinePercent.
     */
    @NonNull public final Guideline guidelineStart;
    @NonNull public final Guideline guidelineEnd;
    /**
     * Calling inflate() on a ViewStub removes the stub from its parent and puts the inflated view
     * in its place, so afterwards these stub fields refer to detached ViewStub objects.
     */
    @NonNull public final ViewStub stubTop;
    @NonNull public final ViewStub stubBottom;
    @NonNull public final FloatingActionButton fabSecond;
    @NonNull public final View divider;
    /**
     * drawer and sideDrawer are filled from the same rootView, so opening or closing drawers
     * through either reference acts on one DrawerLayout.
     */
    @NonNull public final DrawerLayout sideDrawer;
    @NonNull public final FloatingActionButton fabThird;
    /**
     * loader holds the view found under R.id.reloadProgressBar, and secondLoader holds the one
     * found under R.id.myLocationProgressBar.
     */
    @NonNull public final ProgressBar loader;
    /**
     * bottomDrawer is a second DrawerLayout found by id below the root, so it is a different
     * object from drawer and sideDrawer.
     */
    @NonNull public final DrawerLayout bottomDrawer;
    @NonNull public final TextView infoText;
    @NonNull public final ViewSidePromosBinding sidePromos;
    @NonNull public final LinearLayout bottomSheet;
    @NonNull public final TextView priceText;
    @NonNull public final RecyclerView scooterList;
    @NonNull public final FloatingActionButton fabFourth;
    @NonNull public final ProgressBar secondLoader;
    @NonNull public final FloatingActionButton fabFifth;
    @NonNull public final ViewRideBannerBinding rideBanner;
    @NonNull public final ViewScooterDetailsBinding scooterDetails;
    @NonNull public final ViewSideMenuBinding sideMenu;
    /**
     * The views below are named by their ids in the layout. Some of them are also reached through
     * the fields above: the five buttons are actionButton1 to actionButton5, cashbackGroup is group,
     * menuButton is fabSecond, locationButton is fabThird, reportIssueButton is fabFifth,
     * menuButtonBadge is divider, newsList is scooterList, radarButton is bottomSheet, radarTimer is
     * priceText, and the two progress bars are loader and secondLoader. sideDrawer is the root.
     */
    @NonNull public final FloatingActionButton menuButton;
    @NonNull public final View menuButtonBadge;
    @NonNull public final RecyclerView newsList;
    @NonNull public final TextView promosLabel;
    @NonNull public final TextView promoSideLabel;
    @NonNull public final LinearLayout radarButton;
    @NonNull public final TextView radarTimer;
    @NonNull public final FloatingActionButton locationButton;
    @NonNull public final FloatingActionButton reportIssueButton;
    /**
     * The btn fields hold the same views as the action buttons, in order: btnScan is
     * actionButton1, btnAddScooter actionButton2, btnGroup actionButton3, btnFinishRide
     * actionButton4 and btnFinishGroupRide actionButton5.
     */
    @NonNull public final Button btnScan;
    @NonNull public final Button btnAddScooter;
    @NonNull public final Button btnGroup;
    @NonNull public final Button btnFinishRide;
    @NonNull public final Button btnFinishGroupRide;
    @NonNull public final Group cashbackGroup;
    @NonNull public final ProgressBar reloadProgressBar;
    @NonNull public final ProgressBar myLocationProgressBar;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentMapBinding(
            @NonNull DrawerLayout drawer,
            @NonNull ViewMapStateBinding mapState,
            @NonNull ViewBookingBinding booking,
            @NonNull Button actionButton1,
            @NonNull Button actionButton2,
            @NonNull Button actionButton3,
            @NonNull Button actionButton4,
            @NonNull Button actionButton5,
            @NonNull Group group,
            @NonNull TextView statusText,
            @NonNull LayoutMapFilterButtonsBinding filterButtons,
            @NonNull FloatingActionButton fabLocate,
            @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineEnd,
            @NonNull ViewStub stubTop,
            @NonNull ViewStub stubBottom,
            @NonNull FloatingActionButton fabSecond,
            @NonNull View divider,
            @NonNull DrawerLayout sideDrawer,
            @NonNull FloatingActionButton fabThird,
            @NonNull ProgressBar loader,
            @NonNull DrawerLayout bottomDrawer,
            @NonNull TextView infoText,
            @NonNull ViewSidePromosBinding sidePromos,
            @NonNull LinearLayout bottomSheet,
            @NonNull TextView priceText,
            @NonNull RecyclerView scooterList,
            @NonNull FloatingActionButton fabFourth,
            @NonNull ProgressBar secondLoader,
            @NonNull FloatingActionButton fabFifth,
            @NonNull ViewRideBannerBinding rideBanner,
            @NonNull ViewScooterDetailsBinding scooterDetails,
            @NonNull ViewSideMenuBinding sideMenu,
            @NonNull FloatingActionButton menuButton,
            @NonNull View menuButtonBadge,
            @NonNull RecyclerView newsList,
            @NonNull TextView promosLabel,
            @NonNull TextView promoSideLabel,
            @NonNull LinearLayout radarButton,
            @NonNull TextView radarTimer,
            @NonNull FloatingActionButton locationButton,
            @NonNull FloatingActionButton reportIssueButton,
            @NonNull Button btnScan,
            @NonNull Button btnAddScooter,
            @NonNull Button btnGroup,
            @NonNull Button btnFinishRide,
            @NonNull Button btnFinishGroupRide,
            @NonNull Group cashbackGroup,
            @NonNull ProgressBar reloadProgressBar,
            @NonNull ProgressBar myLocationProgressBar) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.drawer         = drawer;
        // @NonNull is only an annotation, so any of these 50 arguments may arrive null and is
        // stored without a check.
        this.mapState       = mapState;
        this.booking        = booking;
        this.actionButton1  = actionButton1;
        this.actionButton2  = actionButton2;
        // Fields filled from the same argument share one object: a click listener set on
        // actionButton3 is the one btnGroup reports, because both hold the button found under
        // R.id.btnGroup.
        this.actionButton3  = actionButton3;
        this.actionButton4  = actionButton4;
        this.actionButton5  = actionButton5;
        this.group          = group;
        this.statusText     = statusText;
        this.filterButtons  = filterButtons;
        this.fabLocate      = fabLocate;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd   = guidelineEnd;
        this.stubTop        = stubTop;
        this.stubBottom     = stubBottom;
        this.fabSecond      = fabSecond;
        this.divider        = divider;
        this.sideDrawer     = sideDrawer;
        this.fabThird       = fabThird;
        this.loader         = loader;
        this.bottomDrawer   = bottomDrawer;
        this.infoText       = infoText;
        this.sidePromos     = sidePromos;
        this.bottomSheet    = bottomSheet;
        this.priceText      = priceText;
        this.scooterList    = scooterList;
        this.fabFourth      = fabFourth;
        this.secondLoader   = secondLoader;
        this.fabFifth       = fabFifth;
        this.rideBanner     = rideBanner;
        this.scooterDetails = scooterDetails;
        this.sideMenu       = sideMenu;
        this.menuButton = menuButton;
        this.menuButtonBadge = menuButtonBadge;
        this.newsList = newsList;
        this.promosLabel = promosLabel;
        this.promoSideLabel = promoSideLabel;
        this.radarButton = radarButton;
        this.radarTimer = radarTimer;
        this.locationButton = locationButton;
        this.reportIssueButton = reportIssueButton;
        this.btnScan = btnScan;
        this.btnAddScooter = btnAddScooter;
        this.btnGroup = btnGroup;
        this.btnFinishRide = btnFinishRide;
        this.btnFinishGroupRide = btnFinishGroupRide;
        this.cashbackGroup = cashbackGroup;
        this.reloadProgressBar = reloadProgressBar;
        this.myLocationProgressBar = myLocationProgressBar;
    }

    /**
     * getRoot returns drawer, the same object that bind was given and that sideDrawer holds.
     */
    @NonNull
    @Override
    public final View getRoot() { return drawer; }

  /**
   * rootView must already be the inflated fragment_map tree, because bind is the only factory
   * here, and it must be a DrawerLayout for the final cast to pass.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with id still set. The
    // String declared after the block reuses the name missingId, which Java allows because labels
    // have a separate namespace.
    missingId: {
      id = R.id.mapState;
      // Each include is first found as a plain View under its id and only then passed to its
      // binding class, so an absent include is reported with this method's message.
      View mapStateView = ViewBindings.findChildViewById(rootView, id);
      if (mapStateView == null) {
        break missingId;
      }
      ViewMapStateBinding mapState = ViewMapStateBinding.bind(mapStateView);

      id = R.id.booking;
      View bookingView = ViewBindings.findChildViewById(rootView, id);
      if (bookingView == null) {
        break missingId;
      }
      ViewBookingBinding booking = ViewBookingBinding.bind(bookingView);

      // btnScan is the first plain view looked up. The lookup order here differs from the field
      // order, so when several views are absent, the one reported is the first in this sequence,
      // not the first field.
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnAddScooter;
      Button btnAddScooter = ViewBindings.findChildViewById(rootView, id);
      if (btnAddScooter == null) {
        break missingId;
      }

      id = R.id.btnGroup;
      Button btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btnFinishRide;
      Button btnFinishRide = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishRide == null) {
        break missingId;
      }

      id = R.id.btnFinishGroupRide;
      Button btnFinishGroupRide = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishGroupRide == null) {
        break missingId;
      }

      id = R.id.cashbackGroup;
      Group cashbackGroup = ViewBindings.findChildViewById(rootView, id);
      if (cashbackGroup == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.filterButtons;
      View filterButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonsView == null) {
        break missingId;
      }
      LayoutMapFilterButtonsBinding filterButtons = LayoutMapFilterButtonsBinding.bind(filterButtonsView);

      id = R.id.fabLocate;
      FloatingActionButton fabLocate = ViewBindings.findChildViewById(rootView, id);
      if (fabLocate == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // bind must run before either stub is inflated: on inflation the stub leaves the tree, so
      // the id is then either not found or names a view that is not a ViewStub.
      id = R.id.stubTop;
      ViewStub stubTop = ViewBindings.findChildViewById(rootView, id);
      if (stubTop == null) {
        break missingId;
      }

      id = R.id.stubBottom;
      ViewStub stubBottom = ViewBindings.findChildViewById(rootView, id);
      if (stubBottom == null) {
        break missingId;
      }

      id = R.id.menuButton;
      FloatingActionButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menuButtonBadge;
      View menuButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonBadge == null) {
        break missingId;
      }

      id = R.id.locationButton;
      FloatingActionButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.reloadProgressBar;
      ProgressBar reloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reloadProgressBar == null) {
        break missingId;
      }

      id = R.id.bottomDrawer;
      DrawerLayout bottomDrawer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawer == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.sidePromos;
      View sidePromosView = ViewBindings.findChildViewById(rootView, id);
      if (sidePromosView == null) {
        break missingId;
      }
      ViewSidePromosBinding sidePromos = ViewSidePromosBinding.bind(sidePromosView);

      id = R.id.radarButton;
      LinearLayout radarButton = ViewBindings.findChildViewById(rootView, id);
      if (radarButton == null) {
        break missingId;
      }

      id = R.id.radarTimer;
      TextView radarTimer = ViewBindings.findChildViewById(rootView, id);
      if (radarTimer == null) {
        break missingId;
      }

      id = R.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.fabFourth;
      FloatingActionButton fabFourth = ViewBindings.findChildViewById(rootView, id);
      if (fabFourth == null) {
        break missingId;
      }

      id = R.id.myLocationProgressBar;
      ProgressBar myLocationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (myLocationProgressBar == null) {
        break missingId;
      }

      id = R.id.reportIssueButton;
      FloatingActionButton reportIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueButton == null) {
        break missingId;
      }

      id = R.id.rideBanner;
      View rideBannerView = ViewBindings.findChildViewById(rootView, id);
      if (rideBannerView == null) {
        break missingId;
      }
      ViewRideBannerBinding rideBanner = ViewRideBannerBinding.bind(rideBannerView);

      id = R.id.scooterDetails;
      View scooterDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (scooterDetailsView == null) {
        break missingId;
      }
      ViewScooterDetailsBinding scooterDetails = ViewScooterDetailsBinding.bind(scooterDetailsView);

      id = R.id.sideMenu;
      View sideMenuView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuView == null) {
        break missingId;
      }
      ViewSideMenuBinding sideMenu = ViewSideMenuBinding.bind(sideMenuView);

      id = R.id.promosLabel;
      TextView promosLabel = ViewBindings.findChildViewById(rootView, id);
      if (promosLabel == null) {
        break missingId;
      }

      id = R.id.promoSideLabel;
      TextView promoSideLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoSideLabel == null) {
        break missingId;
      }
      // findChildViewById never returns rootView itself, so the root DrawerLayout is taken by a
      // direct cast for the sideDrawer argument; it is the same object as the first argument.
      DrawerLayout sideDrawer = (DrawerLayout) rootView;
      // rootView is cast only after all 33 lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error. Arguments 34 to 50 repeat views
      // passed earlier, except promosLabel and promoSideLabel, which appear only there.
      return new FragmentMapBinding((DrawerLayout) rootView, mapState, booking, btnScan, btnAddScooter, btnGroup, btnFinishRide, btnFinishGroupRide, cashbackGroup, statusText, filterButtons, fabLocate, guidelineStart, guidelineEnd, stubTop, stubBottom, menuButton, menuButtonBadge, sideDrawer, locationButton, reloadProgressBar, bottomDrawer, infoText, sidePromos, radarButton, radarTimer, newsList, fabFourth, myLocationProgressBar, reportIssueButton, rideBanner, scooterDetails, sideMenu, menuButton, menuButtonBadge, newsList, promosLabel, promoSideLabel, radarButton, radarTimer, locationButton, reportIssueButton, btnScan, btnAddScooter, btnGroup, btnFinishRide, btnFinishGroupRide, cashbackGroup, reloadProgressBar, myLocationProgressBar);
    }
    // Example: if R.id.radarTimer is absent, the lookups from mapState through radarButton pass,
    // id stays R.id.radarTimer, and the exception names it even when newsList or any later view is
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
