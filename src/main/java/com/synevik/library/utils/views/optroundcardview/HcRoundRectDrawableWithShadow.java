/*
 * Computes how far a card's content must be inset to leave room for its shadow; the class holds
 * only static helpers and has no instances.
 */
package com.synevik.library.utils.views.optroundcardview;

/**
 * The room a card's shadow takes around it, by its elevation and corner radius.
 */
final class HcRoundRectDrawableWithShadow {
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private HcRoundRectDrawableWithShadow() {
    }

    static float verticalPaddingFor(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // The vertical room is 1.5 times the shadow size. With corner padding, (1 − cos
            // 45°)·radius is added, about 0.29 of the radius, e.g. 2.34 for radius 8.
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    static float horizontalPaddingFor(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Horizontally the shadow size is used unscaled.
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }
}
