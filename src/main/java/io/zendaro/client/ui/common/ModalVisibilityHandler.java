package io.zendaro.client.ui.common;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jakewharton.rxrelay3.BehaviorRelay;

import io.zendaro.client.common.ext.Rx2viewmodelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModalVisibilityHandler implements Function1 {
    public final LifecycleOwner owner;
    public final Modal.View view;
    public final Modal.ViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = (Boolean) obj;
        Modal.View view2 = this.view;
        // A true value shows the dialog and false dismisses it. Nulls are not handled, because
        // unboxing would throw.
        if (booleanValue) {
            AppCompatDialog appCompatDialog = view2.dialog;
            // This skips creating a second dialog while one is still visible, so repeated true
            // values don't stack dialogs.
            if (appCompatDialog == null || !appCompatDialog.isShowing()) {
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(view2.context, 0);
                Modal.ViewModel viewModel2 = this.viewModel;
                Integer titleRes = viewModel2.getTitleRes();
                AlertController.AlertParams alertParams = materialAlertDialogBuilder.a;
                if (titleRes != null) {
                    alertParams.d = alertParams.a.getText(titleRes.intValue());
                }
                // The string title is applied after the resource title, so it wins when both are
                // set. The message below follows the same rule.
                String title = viewModel2.getTitle();
                if (title != null) {
                    alertParams.d = title;
                }
                Integer messageRes = viewModel2.getMessageRes();
                if (messageRes != null) {
                    alertParams.f = alertParams.a.getText(messageRes.intValue());
                }
                String message = viewModel2.getMessage();
                if (message != null) {
                    alertParams.f = message;
                }
                // The negative button is optional. The positive button below is always added, so
                // its resource must be valid.
                Integer negativeButtonRes = viewModel2.getNegativeButtonRes();
                if (negativeButtonRes != null) {
                    alertParams.i = alertParams.a.getText(negativeButtonRes.intValue());
                    alertParams.j = new ModalButtonClickListener(viewModel2, 0);
                }
                int positiveButtonRes = viewModel2.getPositiveButtonRes();
                alertParams.g = alertParams.a.getText(positiveButtonRes);
                alertParams.h = new ModalButtonClickListener(viewModel2, 1);
                alertParams.k = viewModel2.isCancelable();
                alertParams.l = new ModalCancelListener(viewModel2);
                alertParams.m = new com.synevik.library.ui.screens.file_picker.b_2(1, viewModel2);
                AlertDialog dialog = materialAlertDialogBuilder.a();
                BehaviorRelay titleUpdates = viewModel2.getTitleUpdates();
                // Later title and message updates are pushed into the shown dialog. They are bound
                // to the owner's lifecycle, not to the dialog.
                Modal$View$showDialog$1 modal$View$showDialog$1 = new Modal$View$showDialog$1(1, dialog, AlertDialog.class, "setTitle", "setTitle(Ljava/lang/CharSequence;)V", 0);
                LifecycleOwner lifecycleOwner = this.owner;
                Rx2viewmodelKt.observeLambda(titleUpdates, lifecycleOwner, modal$View$showDialog$1);
                Rx2viewmodelKt.observeLambda(viewModel2.getMessageUpdates(), lifecycleOwner, new Modal$View$showDialog$2(1, dialog, AlertDialog.class, "setMessage", "setMessage(Ljava/lang/CharSequence;)V", 0));
                // The reference is stored before show, so the visibility check sees this dialog on
                // the next value.
                view2.dialog = dialog;
                dialog.show();
            }
        } else {
            AppCompatDialog appCompatDialog2 = view2.dialog;
            if (appCompatDialog2 != null) {
                // The dismissed dialog stays referenced, but its isShowing is false, so the next
                // true builds a fresh one.
                appCompatDialog2.dismiss();
            }
        }
        return Unit.INSTANCE;
    }

    public ModalVisibilityHandler(Modal.View view2, LifecycleOwner lifecycleOwner, Modal.ViewModel viewModel2) {
        this.view = view2;
        this.owner = lifecycleOwner;
        this.viewModel = viewModel2;
    }
}
