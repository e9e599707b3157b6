/*
 * Click listener for a simple toolbar that calls one of the toolbar's no-argument callbacks: m in
 * mode 0 and n in any other mode. Neither is checked for null before invoke, so the chosen one
 * must be set before a click arrives.
 */
package app.toolbar.simple;

import android.view.View;

import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple;

public final class HcToolbarSimpleClickListener implements View.OnClickListener {
    public final int mode;
    public final HcToolbarSimple toolbar;

    public HcToolbarSimpleClickListener(HcToolbarSimple hcToolbarSimple, int mode) {
        this.mode = mode;
        this.toolbar = hcToolbarSimple;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        HcToolbarSimple hcToolbarSimple = this.toolbar;
        switch (mode) {
            case 0:
                hcToolbarSimple.m.invoke();
                return;
            default:
                hcToolbarSimple.n.invoke();
                return;
        }
    }
}
