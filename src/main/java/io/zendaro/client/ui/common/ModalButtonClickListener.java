/*
 * Forwards a dialog button press to the Modal.ViewModel as a Unit event: kind 0 emits on the
 * negative-click stream and any other kind on the positive-click stream.
 */
package io.zendaro.client.ui.common;

import android.content.DialogInterface;

import io.zendaro.client.common.ext.RxKt;

public final class ModalButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Modal.ViewModel viewModel;

    public ModalButtonClickListener(Modal.ViewModel viewModel2, int kind2) {
        this.kind = kind2;
        this.viewModel = viewModel2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                RxKt.acceptUnit(this.viewModel.getNegativeClicks());
                return;
            default:
                RxKt.acceptUnit(this.viewModel.getPositiveClicks());
                return;
        }
    }
}
