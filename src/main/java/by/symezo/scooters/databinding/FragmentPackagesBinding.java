/*
 * Binds R.layout.fragment_packages to typed fields for the packages screen. inflate builds the
 * tree and calls bind, which resolves eleven ids below the root and passes the views to the
 * constructor; one of them is the toolbar row, which is wrapped in LayoutToolbarBinding. The first
 * absent id ends bind with a NullPointerException naming it. No lookup uses R.id.tabs: the
 * TabLayout found under R.id.packIndicator fills both tabs and packIndicator.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_packages.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentPackagesBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_packages.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_packages.xml, для быстрого доступа к ним. */
    @NonNull
    public final TextView titleText;
    /**
     * The field name and the lookup id differ, so renaming the row id in the layout means changing
     * the lookup in bind, not this field.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;
    @NonNull
    public final Button buyButton;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView validityText;
    @NonNull
    public final TextView countText;
    /**
     * tabs is filled with the packIndicator view, so anything done through tabs, such as adding a
     * tab per page, shows on packIndicator.
     */
    @NonNull
    public final TabLayout tabs;
    /**
     * pager is a ViewPager2, whose pages come from an adapter set on it; nothing here links it to
     * the TabLayout.
     */
    @NonNull
    public final ViewPager2 pager;
    /**
     * animator is a ViewAnimator, which shows one child at a time, chosen by index through
     * setDisplayedChild.
     */
    @NonNull
    public final ViewAnimator animator;
    @NonNull
    public final TextView emptyText;

    /** The page indicator; tabs is the same view. */
    @NonNull
    public final TabLayout packIndicator;

    @NonNull
    public final TextView expireTimeText;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentPackagesBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull TextView titleText,
            @NonNull LayoutToolbarBinding toolbar,
            @NonNull Button buyButton,
            @NonNull TextView priceText,
            @NonNull TextView validityText,
            @NonNull TextView countText,
            @NonNull TabLayout tabs,
            @NonNull ViewPager2 pager,
            @NonNull ViewAnimator animator,
            @NonNull TextView emptyText,
            @NonNull TabLayout packIndicator,
            @NonNull TextView expireTimeText) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator  = coordinator;
        this.titleText    = titleText;
        this.toolbar      = toolbar;
        this.buyButton    = buyButton;
        this.priceText    = priceText;
        this.validityText = validityText;
        this.countText    = countText;
        // The constructor receives packIndicator in both the eighth and twelfth positions, so this
        // assignment and the packIndicator assignment store one object.
        this.tabs         = tabs;
        this.pager        = pager;
        this.animator     = animator;
        this.emptyText    = emptyText;
        this.packIndicator = packIndicator;
        this.expireTimeText = expireTimeText;
    }

    @NonNull
    @Override
    public final View getRoot() { return coordinator; }

  @NonNull
  public static FragmentPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached, and no layout params from a container are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root. When attachToParent is set, parent
    // must be non-null, because addView below runs on it without a check.
    View root = inflater.inflate(R.layout.fragment_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleText is looked up first, before the toolbar row, so it is the id reported when the
      // tree lacks both.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The included row has its own id; the toolbar inside it keeps R.id.toolbar.
      id = R.id.toolbarRow;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind receives the row's view, and its result is what the toolbar
      // field stores.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.buyButton;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.validityText;
      TextView validityText = ViewBindings.findChildViewById(rootView, id);
      if (validityText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The lookup order goes from countText straight to pager; there is no lookup under
      // R.id.tabs, so a layout without that id still binds.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.animator;
      ViewAnimator animator = ViewBindings.findChildViewById(rootView, id);
      if (animator == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // One TabLayout lookup fills two fields: if packIndicator is absent, bind throws and neither
      // tabs nor packIndicator is built.
      id = R.id.packIndicator;
      TabLayout packIndicator = ViewBindings.findChildViewById(rootView, id);
      if (packIndicator == null) {
        break missingId;
      }

      id = R.id.expireTimeText;
      TextView expireTimeText = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeText == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only after all eleven lookups succeed, so a
      // different root type fails here with ClassCastException.
      return new FragmentPackagesBinding((CoordinatorLayout) rootView, titleText, binding_toolbar, buyButton, priceText, validityText, countText, packIndicator, pager, animator, emptyText, packIndicator, expireTimeText);
    }
    // Example: with expireTimeText absent, ten lookups pass, id is left at R.id.expireTimeText,
    // and the message carries its full name in package:id/expireTimeText form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
