/*
 * An HcCardViewImpl with no members beyond its constructor.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.graphics.RectF;

class HcCardViewEclairMr1 implements HcCardViewImpl{

    public HcCardViewEclairMr1() {
        new RectF();
    }

}
