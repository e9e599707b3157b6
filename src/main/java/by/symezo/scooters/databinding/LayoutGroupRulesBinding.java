/*
 * Binds a rules screen made of a TabLayout and an EnchantedViewPager inside a ConstraintLayout.
 * The one-argument inflate delegates with no parent. The three-argument form inflates the layout
 * detached, adds it to the parent if asked, and then calls bind. bind looks up both children by id
 * and builds the binding.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class LayoutGroupRulesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EnchantedViewPager viewPager;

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

  @NonNull
  public static LayoutGroupRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and passing false keeps
    // addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_group_rules, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a child is missing, the root is already inside
      // parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupRulesBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      EnchantedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new LayoutGroupRulesBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
