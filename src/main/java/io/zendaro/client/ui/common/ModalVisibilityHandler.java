/*
 * Shows or hides a Modal's dialog from a Boolean visibility value. True builds a Material alert
 * dialog from the view model's title, message, buttons and cancelable flag, and routes each dialog
 * callback back into view-model streams. It then hooks the title and message streams to the
 * dialog, stores the dialog on the view and shows it. False dismisses whatever dialog the view
 * holds. The view's stored dialog is the shared state that stops a second dialog from appearing
 * while one is showing.
 */
package io.zendaro.client.ui.common;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jakewharton.rxrelay3.BehaviorRelay;

import by.symezo.scooters.R;

import io.zendaro.client.common.ext.Rx2viewmodelKt;
import io.zendaro.client.common.ext.RxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModalVisibilityHandler implements Function1<Boolean, Unit> {
    public final LifecycleOwner owner;
    public final Modal.View view;
    public final Modal.ViewModel viewModel;

    @Override
    public final Unit invoke(Boolean obj) {
        boolean booleanValue = obj;
        Modal.View view2 = this.view;
        if (booleanValue) {
            AppCompatDialog appCompatDialog = view2.getDialog();
            // A dialog is built only when none is stored or the stored one is not showing, so
            // repeated true values do not stack dialogs.
            if (appCompatDialog == null || !appCompatDialog.isShowing()) {
                // Theme override 0 leaves the context's own dialog theme in effect.
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(view2.getContext(), 0);
                Modal.ViewModel viewModel2 = this.viewModel;
                Integer titleRes = viewModel2.getTitleRes();
                if (titleRes != null) {
                    materialAlertDialogBuilder.setTitle(titleRes.intValue());
                }
                String title = viewModel2.getTitle();
                // When both a resource id and a string are present, the string is set second and
                // wins; the message follows the same rule below.
                if (title != null) {
                    materialAlertDialogBuilder.setTitle(title);
                }
                Integer messageRes = viewModel2.getMessageRes();
                if (messageRes != null) {
                    materialAlertDialogBuilder.setMessage(messageRes.intValue());
                }
                String message = viewModel2.getMessage();
                if (message != null) {
                    materialAlertDialogBuilder.setMessage(message);
                }
                // The negative button is optional. The positive button below is always added, with
                // OK when no label is given.
                Integer negativeButtonRes = viewModel2.getNegativeButtonRes();
                if (negativeButtonRes != null) {
                    materialAlertDialogBuilder.setNegativeButton(negativeButtonRes.intValue(), new ModalButtonClickListener(viewModel2, 0));
                }
                Integer positiveButtonRes = viewModel2.getButtonTextRes();
                materialAlertDialogBuilder.setPositiveButton(positiveButtonRes != null ? positiveButtonRes.intValue() : R.string.button_ok,
                        new ModalButtonClickListener(viewModel2, 1));
                // isCancelable decides whether back press and outside touch can close the dialog
                // and so trigger the cancel listener.
                materialAlertDialogBuilder.setCancelable(viewModel2.isCancelable());
                materialAlertDialogBuilder.setOnCancelListener(new ModalCancelListener(viewModel2));
                // Buttons and cancel both end in dismissal, so dismiss events arrive for every
                // close, after any button or cancel event.
                materialAlertDialogBuilder.setOnDismissListener(dismissed -> RxKt.acceptUnit(viewModel2.getDismissEvents()));
                AlertDialog dialog = materialAlertDialogBuilder.create();
                BehaviorRelay titleUpdates = viewModel2.getTitleStream();
                LifecycleOwner lifecycleOwner = this.owner;
                // Emissions on the title stream are passed, along with the lifecycle owner, to
                // observeLambda together with a function that calls setTitle on this dialog.
                Rx2viewmodelKt.observeLambda(titleUpdates, lifecycleOwner, (Function1) new DialogTitleFunction(1, dialog, AlertDialog.class, "setTitle", "setTitle(Ljava/lang/CharSequence;)V", 0));
                Rx2viewmodelKt.observeLambda((BehaviorRelay) viewModel2.getMessageStream(), lifecycleOwner, (Function1) new DialogMessageFunction(1, dialog, AlertDialog.class, "setMessage", "setMessage(Ljava/lang/CharSequence;)V", 0));
                // The dialog is stored before show(), so a later true value finds it and does not
                // build another one.
                view2.setDialog(dialog);
                dialog.show();
            }
        } else {
            // False with no stored dialog does nothing. A dismissed dialog stays stored until the
            // isShowing check above lets a new one replace it.
            AppCompatDialog appCompatDialog2 = view2.getDialog();
            if (appCompatDialog2 != null) {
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
