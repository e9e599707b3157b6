package io.zendaro.client.platform.appupdate.gms;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import io.reactivex.rxjava3.core.ObservableEmitter;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final ObservableEmitter emitter;

    public InstallStateListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // Relays each Play install state update to the emitter: status, bytes downloaded, bytes in
        // total.
        GmsAppUpdater.emitInstallState(this.emitter, state.installStatus(), state.bytesDownloaded(), state.totalBytesToDownload());
    }
}
