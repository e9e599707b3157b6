/*
 * A rounded-rectangle background that can square off any corner. draw paints the base class's
 * rounded shape, then fills a square of twice the radius over each corner flagged square.
 * getOutline builds a matching path, so clipping and shadows follow the same shape. Both read
 * bounds, radius and paint from the base class.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;

@TargetApi(21)
public class HcOptRoundRectDrawable extends HcRoundRectDrawable {

    /**
     * Each flag is true for a square corner and false for a rounded one. Changes show after
     * invalidateSelf, as setCornerFlags does.
     */
    public boolean cornerTopLeft;
    public boolean cornerTopRight;
    public boolean cornerBottomLeft;
    public boolean cornerBottomRight;

    @Override
    public final float getRadius() {
        return radius;
    }


    /**
     * The path starts halfway down the left edge and runs clockwise through top-left, top-right,
     * bottom-right and bottom-left. A square corner is a straight line to the corner point; a
     * rounded one is a 90 degree arc inside that corner's box of twice the radius. For example,
     * radius 10 on bounds 0,0,100,100 draws the top-left arc in 0,0,20,20, starting at 180
     * degrees.
     */
    public final Path createOutlinePath() {
        Path roundRectPath = new Path();

        float left = this.bounds.left;
        float top = this.bounds.top;
        float right = this.bounds.right;
        float bottom = this.bounds.bottom;

        roundRectPath.moveTo(left, (top + bottom) / (float) 2);
        roundRectPath.lineTo(left, top + this.radius);
        if (cornerTopLeft) {
            roundRectPath.lineTo(left, top);
        } else {
            roundRectPath.arcTo(new RectF(left, top, left + this.radius * 2.0F, top + this.radius * 2.0F), 180.0F, 90.0F);
        }

        roundRectPath.lineTo(right - this.radius, top);
        if (cornerTopRight) {
            roundRectPath.lineTo(right, top);
        } else {
            roundRectPath.arcTo(new RectF(right - 2 * this.radius, top, right, top + this.radius * 2), 270.0F, 90.0F);
        }

        roundRectPath.lineTo(right, bottom - this.radius);
        if (cornerBottomRight) {
            roundRectPath.lineTo(right, bottom);
        } else {
            roundRectPath.arcTo(new RectF(right - this.radius * 2.0F, bottom - 2.0F * this.radius, right, bottom), 0.0F, 90.0F);
        }

        roundRectPath.lineTo(left + this.radius, bottom);
        if (cornerBottomLeft) {
            roundRectPath.lineTo(left, bottom);
        } else {
            roundRectPath.arcTo(new RectF(left, bottom - 2 * this.radius, left + this.radius * 2, bottom), 90.0F, 90.0F);
        }
        roundRectPath.close();

        return roundRectPath;
    }


    @Override
    public final void draw(Canvas canvas) {
        // The base draw produces the fully rounded shape; the squares below, drawn with the same
        // paint, cover only corners flagged square.
        super.draw(canvas);
        // Square corners are filled over the rounded background
        if (cornerTopLeft) {
            // The box of twice the radius contains the whole arc, so filling it restores the
            // square corner; radius 8 fills a 16 by 16 square.
            RectF leftTop = new RectF();
            leftTop.left = this.bounds.left;
            leftTop.top = this.bounds.top;
            leftTop.right = this.bounds.left + this.radius * 2.0F;
            leftTop.bottom = this.bounds.top + this.radius * 2.0F;
            canvas.drawRect(leftTop, this.paint);
        }
        if (cornerTopRight) {
            RectF rightTop = new RectF();
            rightTop.left = this.bounds.right - this.radius * 2.0F;
            rightTop.top = this.bounds.top;
            rightTop.right = this.bounds.right;
            rightTop.bottom = this.bounds.top + this.radius * 2.0F;
            canvas.drawRect(rightTop, this.paint);
        }
        if (cornerBottomRight) {
            RectF rightBottom = new RectF();
            rightBottom.left = this.bounds.right - this.radius * 2.0F;
            rightBottom.top = this.bounds.bottom - this.radius * 2.0F;
            rightBottom.right = this.bounds.right;
            rightBottom.bottom = this.bounds.bottom;
            canvas.drawRect(rightBottom, this.paint);
        }
        if (cornerBottomLeft) {
            RectF leftBottom = new RectF();
            leftBottom.left = this.bounds.left;
            leftBottom.top = this.bounds.bottom - this.radius * 2.0F;
            leftBottom.right = this.bounds.left + this.radius * 2.0F;
            leftBottom.bottom = this.bounds.bottom;
            canvas.drawRect(leftBottom, this.paint);
        }
    }


    @Override
    public final void getOutline(Outline outline) {
        Path roundRectPath = createOutlinePath();
        // setConvexPath accepts only convex paths, so a path that fails the check falls back to
        // the base class's outline.
        if (roundRectPath.isConvex()) {
            outline.setConvexPath(createOutlinePath());
        } else {
            super.getOutline(outline);
        }
    }


    @Override
    public final int getOpacity() {
        // Reported as translucent so the system never treats the drawable as covering its whole
        // bounds.
        return PixelFormat.TRANSLUCENT;
    }

    public HcOptRoundRectDrawable(int backgroundColor, float radius) {
        super(backgroundColor, radius);
    }
}
