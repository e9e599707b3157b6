/*
 * Routes a ChoiceDialog button tap by kind: kind 0 runs the dialog's optional callback a and then
 * dismisses it, while any other kind cancels it without running the callback.
 */
package app.dialog;

import android.view.View;

import com.synevik.library.utils.dialog.ChoiceDialog;

import kotlin.jvm.functions.Function0;

// Handles the confirm (kind 0) and cancel buttons of a ChoiceDialog.
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ChoiceDialog dialog;

    public DialogClickListener(ChoiceDialog choiceDialog, int i) {
        this.kind = i;
        this.dialog = choiceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ChoiceDialog choiceDialog = this.dialog;
        switch (i) {
            case 0:
                Function0 function0 = choiceDialog.a;
                // A null callback is skipped, but the dialog is still dismissed.
                if (function0 != null) {
                    function0.c();
                }
                choiceDialog.dismiss();
                return;
            default:
                int i2 = ChoiceDialog.b;
                // cancel rather than dismiss, so a cancel listener set on the Android dialog
                // fires, while the confirm callback a is skipped.
                choiceDialog.cancel();
                return;
        }
    }
}
