/*
 * Draws one solid round rect and gives the same shape as its outline, so the platform's shadow and
 * clipping follow the fill. The float bounds are drawn and the integer bounds form the outline.
 * updateBounds sets both from the drawable bounds and, with useCompatPadding, shrinks them by the
 * shadow room that HcRoundRectDrawableWithShadow computes. The fields are public and not watched,
 * so after radius, maxElevation or the padding flags change, updateBounds(null) must run for the
 * change to show.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled round rect in one colour; the card's background. The shadow insets the bounds when the
 * card keeps room for it.
 */
public class HcRoundRectDrawable extends Drawable {
    public float radius;
    public final Paint paint;
    public final RectF bounds = new RectF();
    public final Rect boundsI = new Rect();
    public float maxElevation;
    public boolean useCompatPadding = false;
    public boolean preventCornerOverlap = true;

    public HcRoundRectDrawable(int backgroundColor, float radius) {
        this.radius = radius;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.paint.setColor(backgroundColor);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * With a null rect the current bounds are used again.
     */
    public void updateBounds(Rect rect) {
        if (rect == null) {
            rect = getBounds();
        }
        bounds.set(rect.left, rect.top, rect.right, rect.bottom);
        boundsI.set(rect);
        if (useCompatPadding) {
            float vInset = HcRoundRectDrawableWithShadow.verticalPaddingFor(maxElevation, radius, preventCornerOverlap);
            float hInset = HcRoundRectDrawableWithShadow.horizontalPaddingFor(maxElevation, radius, preventCornerOverlap);
            // Each side moves in by the rounded-up padding. Example: maxElevation 4 and radius 8
            // with corner prevention give 6.34 horizontally and 8.34 vertically, so 7 and 9 pixels
            // per side. The float bounds then copy this whole-pixel rect.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            bounds.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the rounded corners is left clear.
        return PixelFormat.TRANSLUCENT;
    }
}
