/*
 * Clears a static showing flag when a bottom sheet closes. Kind 0 resets BottomMenuController
 * through its setter, and any other kind writes BottomVideoController.isShowing directly.
 * BottomSheetShowListener sets the menu flag back to true.
 */
package app.bottomsheet2;

import android.content.DialogInterface;

import com.gapps.library.ui.bottom_menu.BottomVideoController;
import com.synevik.library.utils.bottom_menu.BottomMenuController;

public final class BottomSheetDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public BottomSheetDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                BottomMenuController.setShowing(false);
                break;
            default:
                BottomVideoController.isShowing = false;
                break;
        }

    }
}
