/*
 * Detaches a previously registered listener from its source when an RxJava emission is cancelled
 * or disposed. The constructor stores an integer type plus the target that holds the registration
 * and the listener itself. Cancel casts both according to the type and calls the matching removal
 * API: location update removal on Google or Huawei fused clients, receiver unregistration on a
 * Context, load-state or page-change callback removal, or install-state listener removal on the
 * app-update manager. HmsLocationEmitter passes instances with types 1 and 2 to setCancellable, so
 * removal runs when its subscription ends.
 */
package app.callbacks;

import android.content.Context;

import androidx.paging.PagingDataAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.play.core.appupdate.AppUpdateManager;

import io.zendaro.client.common.ext.MultiFunction1;
import io.zendaro.client.common.ext.PageChangeCallback;
import io.zendaro.client.platform.StateChangeReceiver;
import io.zendaro.client.platform.appupdate.gms.GmsAppUpdater;
import io.zendaro.client.platform.appupdate.gms.InstallStateListener;
import io.zendaro.client.platform.location.client.gms.GmsLocationClient;
import io.zendaro.client.platform.location.client.gms.GmsLocationCallback;
import io.zendaro.client.platform.location.client.hms.HmsLocationClient;
import io.zendaro.client.platform.location.client.hms.HmsLocationCallback;
import io.zendaro.client.platform.location.client.hms.HmsCurrentLocationCallback;
import io.zendaro.client.platform.location.settings.GpsSettings;
import io.zendaro.client.platform.location.settings.GpsStateReceiver;
import io.zendaro.client.platform.sms.gms.GmsSmsUserConsentManager;
import io.zendaro.client.platform.sms.gms.SmsRetrieverReceiver;
import io.reactivex.rxjava3.functions.Cancellable;

import kotlin.Lazy;

/**
 * Type, target and listener must agree; a target or listener of the wrong class for the chosen
 * type throws ClassCastException inside cancel.
 */
public final class ListenerUnregisterAction implements Cancellable {
    public final int type;
    public final Object target;
    /**
     * Must be the same object that was registered, since the removal calls are given this
     * instance.
     */
    public final Object listener;

    public ListenerUnregisterAction(int type, Object target, Object listener) {
        this.type = type;
        this.target = target;
        this.listener = listener;
    }

    @Override // io.reactivex.rxjava3.functions.Cancellable
    public final void cancel() {
        // The type selects which kind of listener is detached from the target
        switch (this.type) {
            // The wrapper's locationClient is a Kotlin Lazy, so getValue creates the fused client
            // here if nothing has used it before.
            case 0:
                GmsLocationClient gmsLocationClient = (GmsLocationClient) this.target;
                GmsLocationCallback gmsLocationCallback = (GmsLocationCallback) this.listener;
                ((FusedLocationProviderClient) ((Lazy) gmsLocationClient.locationClient).getValue()).removeLocationUpdates(gmsLocationCallback);
                return;
            // Types 1 and 2 both remove updates from the same Huawei client and differ only in
            // callback class, matching the continuous and single-fix requests made in
            // HmsLocationEmitter.
            case 1:
                HmsLocationClient hmsLocationClient = (HmsLocationClient) this.target;
                HmsLocationCallback hmsLocationCallback = (HmsLocationCallback) this.listener;
                ((com.huawei.hms.location.FusedLocationProviderClient) ((Lazy) hmsLocationClient.locationClient).getValue()).removeLocationUpdates(hmsLocationCallback);
                return;
            case 2:
                HmsLocationClient currentLocationClient = (HmsLocationClient) this.target;
                HmsCurrentLocationCallback currentLocationCallback = (HmsCurrentLocationCallback) this.listener;
                ((com.huawei.hms.location.FusedLocationProviderClient) ((Lazy) currentLocationClient.locationClient).getValue()).removeLocationUpdates(currentLocationCallback);
                return;
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so this branch requires the receiver to still be registered.
            case 3:
                GmsSmsUserConsentManager gmsSmsUserConsentManager = (GmsSmsUserConsentManager) this.target;
                SmsRetrieverReceiver smsVerificationReceiver = (SmsRetrieverReceiver) this.listener;
                gmsSmsUserConsentManager.context.unregisterReceiver(smsVerificationReceiver);
                return;
            case 4:
                ((PagingDataAdapter) this.target).removeLoadStateListener((MultiFunction1) this.listener);
                return;
            case 5:
                ((ViewPager2) this.target).unregisterOnPageChangeCallback((PageChangeCallback) this.listener);
                return;
            case 6:
                ((Context) this.target).unregisterReceiver((StateChangeReceiver) this.listener);
                return;
            // The app-update manager also sits behind a Lazy and is resolved before its listener
            // is removed.
            case 7:
                GmsAppUpdater gmsAppUpdater = (GmsAppUpdater) this.target;
                InstallStateListener installStateListener = (InstallStateListener) this.listener;
                ((AppUpdateManager) ((Lazy) gmsAppUpdater.appUpdateManager).getValue()).unregisterListener(installStateListener);
                return;
            // Any type outside 0 to 7 is treated as the GPS state receiver registered on the
            // settings implementation's context.
            default:
                GpsSettings.Impl impl = (GpsSettings.Impl) this.target;
                GpsStateReceiver gpsReceiver = (GpsStateReceiver) this.listener;
                impl.context.unregisterReceiver(gpsReceiver);
                return;
        }
    }
}
