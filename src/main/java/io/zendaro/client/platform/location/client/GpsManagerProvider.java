/*
 * Function0 that fetches the system LocationManager from the held Context through ContextCompat. A
 * null result is not treated as an error: it is recorded as a Crashlytics message and returned as
 * is, so callers must handle null.
 */
package io.zendaro.client.platform.location.client;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import io.zendaro.client.common.log.AppLog;
import io.zendaro.client.common.log.CrashlyticsLoggerKt;

import kotlin.jvm.functions.Function0;

public final class GpsManagerProvider implements Function0 {
    public final Context context;

    public GpsManagerProvider(Context context) {
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LocationManager manager = ContextCompat.getSystemService(this.context, LocationManager.class);
        if (manager == null) {
            CrashlyticsLoggerKt.recordMessage(AppLog.instance, "[GPS] Can't get system LocationManager");
        }
        return manager;
    }
}
