/*
 * Turns a dialog cancel, such as a back press or an outside touch on a cancelable dialog, into a
 * Unit event on the view model's cancel-click stream.
 */
package io.zendaro.client.ui.common;

import android.content.DialogInterface;

import io.zendaro.client.common.ext.RxKt;

public final class ModalCancelListener implements DialogInterface.OnCancelListener {
    public final Modal.ViewModel viewModel;

    public ModalCancelListener(Modal.ViewModel viewModel2) {
        this.viewModel = viewModel2;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        RxKt.acceptUnit(this.viewModel.getCancelClicks());
    }
}
