/*
 * Precomputes the standard easing curve into 201 values that are handed to the lookup-table base
 * class.
 */
package com.synevik.library.utils.views.expandablelayout.util;

import android.view.animation.PathInterpolator;

/**
 * The material "standard" curve (cubic bezier 0.4, 0, 0.2, 1) as a table of 201 samples.
 */
public final class FastOutSlowInInterpolator extends LookupTableInterpolator {
    private static final float[] VALUES = new float[201];

    static {
        PathInterpolator curve = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
        for (int i = 0; i < VALUES.length; i++) {
            // Dividing i by 200 steps the input by 0.005 from 0 to 1, with both ends included.
            VALUES[i] = curve.getInterpolation(i / 200f);
        }
    }

    public FastOutSlowInInterpolator() {
        super(VALUES);
    }
}
