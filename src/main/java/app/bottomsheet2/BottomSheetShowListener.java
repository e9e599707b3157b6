package app.bottomsheet2;

import android.content.DialogInterface;
import android.view.Window;

import com.synevik.library.utils.bottom_dialog.BottomSheetDialogFixed;
import com.synevik.library.utils.bottom_menu.BottomMenuController;

/**
 * Runs when a bottom-menu dialog appears. It marks the menu as showing and tints the navigation
 * bar with the controller's background color. BottomSheetDismissListener with kind 0 clears the
 * same flag.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialogFixed dialog;
    public final BottomMenuController controller;

    public BottomSheetShowListener(BottomSheetDialogFixed dialog, BottomMenuController controller) {
        this.dialog = dialog;
        this.controller = controller;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomMenuController.setShowing(true);
        Window w;
        // The flag is set before this check, so it stays true even when the dialog has no window
        // and the color step is skipped.
        if ((w = this.dialog.getWindow()) != null) {
            w.setNavigationBarColor(this.controller.getBackgroundColor());
        }

    }
}
