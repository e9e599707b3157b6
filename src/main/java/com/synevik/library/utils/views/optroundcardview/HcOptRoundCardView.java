/*
 * A FrameLayout card whose background is an HcOptRoundRectDrawable that can leave any corner
 * square. initialize reads colour, radius, elevation, padding and corner attributes and installs
 * the drawable. It then hands the maximum elevation to the shared IMPL, which updates the drawable
 * and calls back setShadowPadding. Radius, colour and maximum elevation live on the drawable
 * rather than in fields, so the getters and setters that cast getBackground() need that drawable
 * type to stay in place. Final padding is shadow padding plus content padding; the public padding
 * setters do nothing, so only that sum applies.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.synevik.library.R;

public class HcOptRoundCardView extends FrameLayout implements HcCardViewDelegate {

    /**
     * Attribute list resolved against the theme when no card colour is given; only index 0 is read
     * from it.
     */
    public static final int[] COLOR_BACKGROUND_ATTRS = new int[]{16842801};
    /**
     * HcCardViewApi21 has no fields, so one shared instance serves every card.
     */
    public static final HcCardViewApi21 IMPL = new HcCardViewApi21();
    /**
     * IMPL reads both flags back through the getters; change them through the setters so padding
     * is recomputed.
     */
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;
    /**
     * Per-side content padding from attributes, added on top of shadow padding in
     * setShadowPadding.
     */
    public final Rect contentPadding = new Rect();
    /**
     * Last shadow padding applied by IMPL; it is zero on all sides while compat padding is off.
     */
    public final Rect shadowBounds = new Rect();

    public HcOptRoundCardView(Context context) {
        super(context);
        this.initialize(context, null);
    }


    public HcOptRoundCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context, attrs);
    }

    public final void initialize(Context context, AttributeSet attrs) {
        // Every style attribute is read before a.recycle(); the drawable is built afterwards from
        // the copied values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HcOptRoundCardView, 0, 2132148556);
        ColorStateList backgroundColor;
        // An explicit card colour wins; otherwise the brightness of the theme background decides.
        if (a.hasValue(R.styleable.HcOptRoundCardView_hcCardBackgroundColor)) {
            backgroundColor = a.getColorStateList(R.styleable.HcOptRoundCardView_hcCardBackgroundColor);
        } else {
            TypedArray aa = this.getContext().obtainStyledAttributes(COLOR_BACKGROUND_ATTRS);
            int themeColorBackground = aa.getColor(0, 0);
            aa.recycle();

            // Pick the card colour that contrasts with the theme's background brightness
            float[] hsv = new float[3];
            Color.colorToHSV(themeColorBackground, hsv);
            // Example: a white theme background has value 1.0, above 0.5, so the first colour
            // resource is used; black has value 0 and picks the second.
            backgroundColor = ColorStateList.valueOf(hsv[2] > 0.5F ? this.getResources().getColor(2131100564) : this.getResources().getColor(2131100563));
        }

        float radius = a.getDimension(R.styleable.HcOptRoundCardView_hcCardCornerRadius, 0.0F);
        float elevation = a.getDimension(R.styleable.HcOptRoundCardView_hcCardElevation, 0.0F);
        float maxElevation = a.getDimension(R.styleable.HcOptRoundCardView_hcCardMaxElevation, 0.0F);
        this.useCompatPadding = a.getBoolean(R.styleable.HcOptRoundCardView_hcCardUseCompatPadding, false);
        this.preventCornerOverlap = a.getBoolean(R.styleable.HcOptRoundCardView_hcCardPreventCornerOverlap, true);
        // Per-side attributes fall back to the shared padding. hcContentPadding of 8 with
        // hcContentPaddingLeft of 4 gives 4 on the left and 8 on the other sides.
        int defaultPadding = a.getDimensionPixelSize(R.styleable.HcOptRoundCardView_hcContentPadding, 0);
        this.contentPadding.left = a.getDimensionPixelSize(R.styleable.HcOptRoundCardView_hcContentPaddingLeft, defaultPadding);
        this.contentPadding.top = a.getDimensionPixelSize(R.styleable.HcOptRoundCardView_hcContentPaddingTop, defaultPadding);
        this.contentPadding.right = a.getDimensionPixelSize(R.styleable.HcOptRoundCardView_hcContentPaddingRight, defaultPadding);
        this.contentPadding.bottom = a.getDimensionPixelSize(R.styleable.HcOptRoundCardView_hcContentPaddingBottom, defaultPadding);
        // Maximum elevation is never left below the elevation: elevation 6 with a maximum of 4
        // yields 6.
        if (elevation > maxElevation) {
            maxElevation = elevation;
        }


        // One bit per rounded corner: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right
        int cornerFlags = (a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerTopLeft, true) ? 1 : 0)
                + (a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerTopRight, true) ? 2 : 0)
                + (a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerBottomLeft, true) ? 4 : 0)
                + (a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerBottomRight, true) ? 8 : 0);
        a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerLeftEdge, true);
        a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerTopEdge, true);
        a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerRightEdge, true);
        a.getBoolean(R.styleable.HcOptRoundCardView_hcCornerBottomEdge, true);
        a.recycle();

        // Only the default colour of the ColorStateList reaches the drawable, so state-specific
        // colours have no effect.
        final int cardBackgroundColor = backgroundColor.getDefaultColor();
        IMPL.getClass();
        HcOptRoundRectDrawable drawable = new HcOptRoundRectDrawable(cardBackgroundColor, radius);
        drawable.cornerTopLeft = false;
        drawable.cornerTopRight = false;
        drawable.cornerBottomLeft = false;
        drawable.cornerBottomRight = false;
        // The drawable's flags are inverted, so true means a square corner. Example:
        // hcCornerTopLeft false leaves bit 1 clear, cornerTopLeft becomes true, and that corner is
        // drawn square.
        drawable.cornerTopLeft = !((cornerFlags & 1) != 0);
        drawable.cornerTopRight = !((cornerFlags & 2) != 0);
        drawable.cornerBottomLeft = !((cornerFlags & 4) != 0);
        drawable.cornerBottomRight = !((cornerFlags & 8) != 0);

        // The background must be in place before applyMaxCardElevation and the other methods that
        // cast getBackground().
        this.setBackgroundDrawable(drawable);
        // Clips children to the outline the drawable supplies in getOutline, so content follows
        // the same corner shapes.
        this.setClipToOutline(true);
        this.setElevation(elevation);
        // Sets the drawable's elevation state and the initial shadow padding; IMPL calls
        // setShadowPadding on this view.
        IMPL.applyMaxCardElevation(this, maxElevation);
    }

    /**
     * Each argument is true for a rounded corner and is stored inverted. Start and end map
     * straight to left and right, whatever the layout direction.
     */
    public final void setCornerFlags(boolean cornerTopStart, boolean cornerTopEnd, boolean cornerBottomStart, boolean cornerBottomEnd) {
        HcOptRoundRectDrawable drawable = (HcOptRoundRectDrawable) this.getBackground();
        drawable.cornerTopLeft = !cornerTopStart;
        drawable.cornerTopRight = !cornerTopEnd;
        drawable.cornerBottomLeft = !cornerBottomStart;
        drawable.cornerBottomRight = !cornerBottomEnd;
        drawable.invalidateSelf();
    }


    /**
     * Example: shadow padding of 5 with a left content padding of 8 gives a left padding of 13.
     * super.setPadding is used because this class's own setPadding ignores calls.
     */
    public final void setShadowPadding(int left, int top, int right, int bottom) {
        this.shadowBounds.set(left, top, right, bottom);
        super.setPadding(left + this.contentPadding.left, top + this.contentPadding.top, right + this.contentPadding.right, bottom + this.contentPadding.bottom);
    }

    /**
     * Returns the View's own elevation; the maximum is kept separately on the drawable.
     */
    public float getCardElevation() {
        IMPL.getClass();
        return getElevation();
    }

    public int getContentPaddingBottom() {
        return this.contentPadding.bottom;
    }

    public int getContentPaddingLeft() {
        return this.contentPadding.left;
    }

    public int getContentPaddingRight() {
        return this.contentPadding.right;
    }

    public int getContentPaddingTop() {
        return this.contentPadding.top;
    }

    /**
     * Read from the drawable, where applyMaxCardElevation stores it.
     */
    public float getMaxCardElevation() {
        IMPL.getClass();
        return ((HcRoundRectDrawable) getBackground()).maxElevation;
    }

    @Override
    public boolean getPreventCornerOverlap() {
        return this.preventCornerOverlap;
    }

    public float getRadius() {
        IMPL.getClass();
        return ((HcRoundRectDrawable) this.getBackground()).getRadius();
    }

    @Override
    public boolean getUseCompatPadding() {
        return this.useCompatPadding;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        HcCardViewApi21 impl = IMPL;
        int heightMode;
        int newHeightSpec;
        if (IMPL == null) {


            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            switch(widthMode) {
                case Integer.MIN_VALUE:
                case 1073741824:
                    impl.getClass();
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max((int)Math.ceil(((HcRoundRectDrawable)this.getBackground()).getRadius() * 2.0F), MeasureSpec.getSize(widthMeasureSpec)), widthMode);
                case 0:
                default:
                    heightMode = MeasureSpec.getMode(heightMeasureSpec);
                    switch(heightMode) {
                        case Integer.MIN_VALUE:
                        case 1073741824:
                            impl.getClass();
                            newHeightSpec = MeasureSpec.makeMeasureSpec(Math.max((int)Math.ceil(((HcRoundRectDrawable)this.getBackground()).getRadius() * 2.0F), MeasureSpec.getSize(heightMeasureSpec)), heightMode);
                            break;
                        case 0:
                        case 1:
                        default:
                            newHeightSpec = heightMeasureSpec;
                    }
                    heightMeasureSpec = newHeightSpec;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The colour goes straight to the drawable's paint; no state list is kept.
     */
    public void setCardBackgroundColor(int color) {
        IMPL.getClass();
        HcRoundRectDrawable bg = (HcRoundRectDrawable) this.getBackground();
        bg.paint.setColor(color);
        bg.invalidateSelf();
    }

    /**
     * Changes only the View elevation; the maximum elevation and shadow padding are left as they
     * are.
     */
    public void setCardElevation(float elevation) {
        IMPL.getClass();
        this.setElevation(elevation);
    }

    /**
     * Recomputes drawable bounds and shadow padding when the value or a flag differs.
     */
    public void setMaxCardElevation(float maxElevation) {
        IMPL.applyMaxCardElevation(this, maxElevation);
    }

    // Padding is managed through setShadowPadding and the content padding attributes
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Relative padding calls are ignored as well.
     */
    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
    }

    /**
     * Does nothing when unchanged. Otherwise it re-applies the current maximum elevation so IMPL
     * recomputes shadow padding with the new flag.
     */
    public void setPreventCornerOverlap(boolean value) {
        if (value != this.preventCornerOverlap) {
            this.preventCornerOverlap = value;
            HcCardViewApi21 impl = IMPL;
            impl.getClass();
            IMPL.applyMaxCardElevation(this, ((HcRoundRectDrawable) this.getBackground()).maxElevation);
        }
    }

    /**
     * Only a changed radius updates the drawable's bounds; shadow padding is not recalculated
     * here.
     */
    public void setRadius(float radius) {
        IMPL.getClass();
        HcRoundRectDrawable bg = (HcRoundRectDrawable) this.getBackground();
        if (radius != bg.radius) {
            bg.radius = radius;
            bg.updateBounds(null);
            bg.invalidateSelf();
        }
    }

    /**
     * Follows the same pattern as setPreventCornerOverlap; turning compat padding off resets
     * shadow padding to zero through IMPL.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
        if (this.useCompatPadding != useCompatPadding) {
            this.useCompatPadding = useCompatPadding;
            HcCardViewApi21 impl = IMPL;
            impl.getClass();
            IMPL.applyMaxCardElevation(this, ((HcRoundRectDrawable) this.getBackground()).maxElevation);
        }
    }
}
