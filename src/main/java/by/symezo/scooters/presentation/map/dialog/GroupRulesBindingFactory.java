/*
 * Builds the h1 binding for layout_group_rules using the held fragment's LayoutInflater;
 * GroupRulesDialog passes this object to g.a. c() inflates the layout without a parent. It then
 * requires the stepIndicator tab layout and the viewPager before wrapping them together with the
 * ConstraintLayout root.
 */
package by.symezo.scooters.presentation.map.dialog;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import by.symezo.scooters.R;

import com.google.android.material.tabs.TabLayout;
import com.synevik.library.h5.h1;
import com.synevik.library.ok.a;
import com.synevik.library.pk.k;
import com.synevik.library.pk.l;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

// Lazily inflates the group rules layout binding for the given fragment.
public final class GroupRulesBindingFactory extends l implements a {
    public final com.synevik.library.d3.l fragment;

    @Override
    public Object c() {
        // Each call inflates a fresh view tree; nothing is cached in this class.
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        k.d(layoutInflater, "layoutInflater");
        View root = layoutInflater.inflate(R.layout.layout_group_rules, null, false);
        View view;
        // stepIndicator is checked first, so when both views are missing the exception names
        // stepIndicator.
        if ((view = root.findViewById(R.id.stepIndicator)) == null) {
            String resourceName = root.getResources().getResourceName(R.id.stepIndicator);
            throw (new NullPointerException("Missing required view with ID: " + resourceName));
        } else {
            TabLayout stepIndicator = (TabLayout) view;
            if ((view = root.findViewById(R.id.viewPager)) == null) {
                String resourceName = root.getResources().getResourceName(R.id.viewPager);
                throw (new NullPointerException("Missing required view with ID: " + resourceName));
            } else {
                EnchantedViewPager viewPager = (EnchantedViewPager) view;
                // Throws ClassCastException unless layout_group_rules has a ConstraintLayout root.
                return new h1((ConstraintLayout) root, stepIndicator, viewPager);
            }
        }
    }

    public GroupRulesBindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }
}
