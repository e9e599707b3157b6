package com.synevik.library.utils.views.optroundcardview;

import android.graphics.drawable.Drawable;

/**
 * What the card strategy reads back from the card view.
 */
interface HcCardViewDelegate {
    Drawable getBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();
}
