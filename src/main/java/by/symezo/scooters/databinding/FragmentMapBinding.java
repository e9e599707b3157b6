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
    @NonNull public final ViewBookingBinding booking;
    /**
     * The constructor takes 33 arguments by position. actionButton1 to actionButton5 share one
     * type, as do the five FloatingActionButton fields and the three DrawerLayout values, so a
     * swap among same-typed arguments compiles silently.
     */
    @NonNull public final Button actionButton1;
    @NonNull public final Button actionButton2;
    @NonNull public final Button actionButton3;
    @NonNull public final Button actionButton4;
    @NonNull public final Button actionButton5;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references, overriding the
     * visibility those views set themselves.
     */
    @NonNull public final Group group;
    @NonNull public final TextView statusText;
    @NonNull public final LayoutMapFilterButtonsBinding filterButtons;
    @NonNull public final FloatingActionButton fabLocate;
    /**
     * Guidelines draw nothing and only mark positions for constraints, so moving one shifts every
     * view constrained to it.
     */
    @NonNull public final Guideline guidelineStart;
    @NonNull public final Guideline guidelineEnd;
    /**
     * Once inflated, a ViewStub replaces itself in its parent. These fields keep pointing at the
     * stub, so reach the content through the View that inflate() returns. A second inflate() call
     * fails because the stub no longer has a parent.
     */
    @NonNull public final ViewStub stubTop;
    @NonNull public final ViewStub stubBottom;
    @NonNull public final FloatingActionButton fabSecond;
    @NonNull public final View divider;
    /**
     * sideDrawer and bottomDrawer are DrawerLayout like the root drawer, but getRoot only ever
     * returns drawer.
     */
    @NonNull public final DrawerLayout sideDrawer;
    @NonNull public final FloatingActionButton fabThird;
    @NonNull public final ProgressBar loader;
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
            @NonNull ViewSideMenuBinding sideMenu) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.drawer         = drawer;
        // @NonNull is only an annotation, so any of these 33 arguments may arrive null and is
        // stored without a check.
        this.mapState       = mapState;
        this.booking        = booking;
        this.actionButton1  = actionButton1;
        this.actionButton2  = actionButton2;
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
    }

    /**
     * getRoot returns drawer, the first argument, never sideDrawer or bottomDrawer.
     */
    @NonNull
    @Override
    public final View getRoot() { return drawer; }
}
