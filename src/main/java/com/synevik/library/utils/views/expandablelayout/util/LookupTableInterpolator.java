/*
 * Maps animation progress onto a curve sampled at equal steps, interpolating linearly between
 * neighbouring table values.
 */
package com.synevik.library.utils.views.expandablelayout.util;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator
{
    public final float[] values;
    public final float stepSize;

    public LookupTableInterpolator(final float[] values)
    {
        this.values = values;
        // Samples are evenly spaced over 0..1, so the table needs at least two entries; five
        // entries give a step of 0.25.
        this.stepSize = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(final float input)
    {
        // Inputs at or past either end return exactly 1 or 0, not the table's first or last entry.
        if (input >= 1.0f)
        {
            return 1.0f;
        }
        else if (input <= 0.0f)
        {
            return 0.0f;
        }

        // Example with five entries: input 0.6 gives position 2, quantized 0.5, difference 0.1 and
        // weight 0.4, so the result lies 40% of the way from values[2] to values[3]. The min keeps
        // position + 1 inside the array.
        final int position = Math.min((int) (input * (this.values.length - 1)), this.values.length - 2);
        final float quantized = position * this.stepSize;
        final float difference = input - quantized;
        final float weight = difference / this.stepSize;

        return this.values[position] + weight * (this.values[position + 1] - this.values[position]);
    }
}
