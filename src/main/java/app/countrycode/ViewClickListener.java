package app.countrycode;

import android.view.View;

import io.zendaro.client.ui.helpers.SnackbarHelper;

/**
 * Kind 0 reads SnackbarHelper; every other kind does nothing.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;

    public ViewClickListener(int kind) {
        this.kind = kind;
    }

    // Only reads static fields; the click has no further effect.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SnackbarHelper helper = SnackbarHelper.INSTANCE;
                break;
            default:
        }
    }
}
