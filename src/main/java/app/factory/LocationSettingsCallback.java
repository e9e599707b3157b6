package app.factory;

import android.location.LocationManager;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.location.LocationSettingsResponse;

import io.zendaro.client.platform.location.settings.hms.HmsLocationSettings;
import io.reactivex.rxjava3.core.SingleEmitter;

import kotlin.Lazy;
import kotlin.Pair;

/**
 * Turns an HMS location-settings task into a single RxJava result. Both the success and the
 * failure callbacks emit onSuccess, never onError, with a Pair whose first value says whether the
 * GPS provider is enabled and whose second value is null or the failure. The LocationManager comes
 * from the settings' lazyClient, so the first access creates it.
 */
public final class LocationSettingsCallback implements OnSuccessListener, OnFailureListener {
    public final SingleEmitter emitter;
    public final HmsLocationSettings settings;

    public LocationSettingsCallback(SingleEmitter emitter, HmsLocationSettings settings) {
        this.emitter = emitter;
        this.settings = settings;
    }

    @Override
    public void onSuccess(Object o) {
        LocationSettingsResponse it = (LocationSettingsResponse) o;
        SingleEmitter emitter = this.emitter;
        // Skips all work once the subscriber has disposed, so the lazy client is not touched for a
        // result nobody reads.
        if (!emitter.isDisposed()) {
            LocationManager locationManager = (LocationManager) ((Lazy) this.settings.lazyClient).getValue();
            // A missing LocationManager counts as GPS off instead of failing.
            boolean enabled = (locationManager != null) && (locationManager.isProviderEnabled("gps"));
            Boolean gpsEnabled = enabled;
            Pair result = new Pair((Object) gpsEnabled, (Object) null);
            emitter.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        SingleEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            LocationManager locationManager = (LocationManager) ((Lazy) this.settings.lazyClient).getValue();
            boolean enabled = (locationManager != null) && (locationManager.isProviderEnabled("gps"));
            Boolean gpsEnabled = enabled;
            // The failure is wrapped, not raised. For example, if the settings check fails while
            // GPS is on, subscribers get Pair(true, exception) and must inspect the second value.
            Pair result = new Pair((Object) gpsEnabled, (Object) exception);
            emitter.onSuccess(result);
        }
    }

}
