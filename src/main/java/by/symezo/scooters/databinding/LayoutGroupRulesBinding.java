package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

/**
 * Has no bind or inflate method; callers find the tab layout and pager themselves and pass them
 * in.
 */
public final class LayoutGroupRulesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EnchantedViewPager viewPager;

  /**
   * Stores the views as given; nothing here checks for null.
   */
  public LayoutGroupRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull EnchantedViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
