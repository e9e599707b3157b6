/*
 * A ViewPager2 page transformer that moves side pages toward the centre, lowers them and fades
 * them according to their distance from the current page.
 */
package io.zendaro.client.ui.promo.packages;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PackagesPageTransformer implements ViewPager2.PageTransformer {
	public PackagesPageTransformer(int offset) {
		this.offset = offset;
	}

	public final int offset;

	@Override
	public final void transformPage(View view, float position) {
		// Shifts neighbouring pages towards the centre, lowers and fades them
		view.setTranslationX(-(offset * 2) * position);
		view.setTranslationY(Math.abs(position) * 50.0F);
		// Example: at position 1 the page drops 50 px and its alpha is 0.5; at position 2 alpha
		// would be 0, so it is clamped to 0.2.
		float alpha = 1 - Math.abs(position) * 0.5F;
		view.setAlpha(alpha < 0.2F ? 0.2F : alpha);
	}
}
