/*
 * Keeps an HcOptRoundCardView's background drawable and its padding in step with the maximum
 * elevation and the two padding flags.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.annotation.TargetApi;

@TargetApi(21)
class HcCardViewApi21 implements HcCardViewImpl {

    public HcCardViewApi21() {
    }

    /**
     * The delegate must be an HcOptRoundCardView whose background is an HcRoundRectDrawable.
     * Drawable bounds are recomputed only when the elevation or either flag has changed, but
     * padding is re-applied on every call.
     */
    public final void applyMaxCardElevation(HcCardViewDelegate cardView, float maxCardElevation) {
        final HcRoundRectDrawable drawable = (HcRoundRectDrawable) cardView.getBackground();
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        if (maxCardElevation != drawable.maxElevation || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.maxElevation = maxCardElevation;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }

        if (!cardView.getUseCompatPadding()) {
            ((HcOptRoundCardView) cardView).setShadowPadding(0, 0, 0, 0);
        } else {
            float maxElevation = ((HcRoundRectDrawable) cardView.getBackground()).maxElevation;
            float radius = ((HcRoundRectDrawable) cardView.getBackground()).getRadius();
            // Paddings come from the shadow helper and are rounded up to whole pixels, so 4.2
            // becomes 5. Each is applied on both opposite sides.
            int hPadding = (int) Math.ceil(HcRoundRectDrawableWithShadow.horizontalPaddingFor(maxElevation, radius, cardView.getPreventCornerOverlap()));
            int vPadding = (int) Math.ceil(HcRoundRectDrawableWithShadow.verticalPaddingFor(maxElevation, radius, cardView.getPreventCornerOverlap()));
            ((HcOptRoundCardView) cardView).setShadowPadding(hPadding, vPadding, hPadding, vPadding);
        }

    }
}
