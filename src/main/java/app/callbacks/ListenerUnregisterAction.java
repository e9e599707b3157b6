package app.callbacks;

import android.content.Context;

import androidx.paging.PagingDataAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.play.core.appupdate.AppUpdateManager;

import io.zendaro.client.common.ext.MultiFunction1;
import io.zendaro.client.common.ext.Rx2viewKt$pageChanges$1$callback$1;
import io.zendaro.client.platform.Connectivity$Impl$stateChange$1$receiver$1;
import io.zendaro.client.platform.appupdate.gms.GmsAppUpdater;
import io.zendaro.client.platform.appupdate.gms.InstallStateListener;
import io.zendaro.client.platform.location.client.gms.GmsLocationClient;
import io.zendaro.client.platform.location.client.gms.GmsLocationClient$location$1$callback$1;
import io.zendaro.client.platform.location.client.hms.HmsLocationClient;
import io.zendaro.client.platform.location.client.hms.HmsLocationClient$currentLocation$1$callback$1;
import io.zendaro.client.platform.location.client.hms.HmsLocationClient$location$1$callback$1;
import io.zendaro.client.platform.location.settings.GpsSettings;
import io.zendaro.client.platform.location.settings.GpsSettings$Impl$gpsEnabledFromReceiver$1$receiver$1;
import io.zendaro.client.platform.sms.gms.GmsSmsUserConsentManager;
import io.zendaro.client.platform.sms.gms.GmsSmsUserConsentManager$consentIntent$1$smsVerificationReceiver$1;
import io.reactivex.rxjava3.functions.Cancellable;

import kotlin.Lazy;

/**
 * Detaches a listener from its target when an Rx emitter is disposed. The type code fixes the
 * casts of both target and listener, so every constructor call must pair a matching type, target
 * and listener, or cancel throws ClassCastException.
 */
public final class ListenerUnregisterAction implements Cancellable {
    public final int type;
    public final Object target;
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
            case 0:
                GmsLocationClient gmsLocationClient = (GmsLocationClient) this.target;
                GmsLocationClient$location$1$callback$1 gmsLocationCallback = (GmsLocationClient$location$1$callback$1) this.listener;
                ((FusedLocationProviderClient) ((Lazy) gmsLocationClient.locationClient).getValue()).e(gmsLocationCallback);
                return;
            // This is the continuous HMS location stream registered by HmsLocationEmitter.
            case 1:
                HmsLocationClient hmsLocationClient = (HmsLocationClient) this.target;
                HmsLocationClient$location$1$callback$1 hmsLocationCallback = (HmsLocationClient$location$1$callback$1) this.listener;
                ((com.huawei.hms.location.FusedLocationProviderClient) ((Lazy) hmsLocationClient.locationClient).getValue()).removeLocationUpdates(hmsLocationCallback);
                return;
            // This removes the HMS callback in the same way as case 1, but it is a separate case
            // because the single-fix callback has a different class.
            case 2:
                HmsLocationClient currentLocationClient = (HmsLocationClient) this.target;
                HmsLocationClient$currentLocation$1$callback$1 currentLocationCallback = (HmsLocationClient$currentLocation$1$callback$1) this.listener;
                ((com.huawei.hms.location.FusedLocationProviderClient) ((Lazy) currentLocationClient.locationClient).getValue()).removeLocationUpdates(currentLocationCallback);
                return;
            // Context throws IllegalArgumentException when it unregisters a receiver that is not
            // registered, so this must run only once per registration.
            case 3:
                GmsSmsUserConsentManager gmsSmsUserConsentManager = (GmsSmsUserConsentManager) this.target;
                GmsSmsUserConsentManager$consentIntent$1$smsVerificationReceiver$1 smsVerificationReceiver = (GmsSmsUserConsentManager$consentIntent$1$smsVerificationReceiver$1) this.listener;
                gmsSmsUserConsentManager.context.unregisterReceiver(smsVerificationReceiver);
                return;
            case 4:
                ((PagingDataAdapter) this.target).L((MultiFunction1) this.listener);
                return;
            case 5:
                ((ViewPager2) this.target).f((Rx2viewKt$pageChanges$1$callback$1) this.listener);
                return;
            case 6:
                ((Context) this.target).unregisterReceiver((Connectivity$Impl$stateChange$1$receiver$1) this.listener);
                return;
            case 7:
                GmsAppUpdater gmsAppUpdater = (GmsAppUpdater) this.target;
                InstallStateListener installStateListener = (InstallStateListener) this.listener;
                ((AppUpdateManager) ((Lazy) gmsAppUpdater.appUpdateManager).getValue()).f(installStateListener);
                return;
            // Any type that is not 0 to 7, including a negative one, is treated as a GpsSettings
            // receiver.
            default:
                GpsSettings.Impl impl = (GpsSettings.Impl) this.target;
                GpsSettings$Impl$gpsEnabledFromReceiver$1$receiver$1 gpsReceiver = (GpsSettings$Impl$gpsEnabledFromReceiver$1$receiver$1) this.listener;
                impl.context.unregisterReceiver(gpsReceiver);
                return;
        }
    }
}
