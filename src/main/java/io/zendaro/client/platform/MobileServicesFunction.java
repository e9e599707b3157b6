/*
 * Kotlin Function0 whose invoke() result depends on id. Id 0 probes Google Play services and, if
 * needed, Huawei mobile services, and returns a ServicesStatus naming the chosen service with a
 * status code. Id 1 reads the service from the lazily computed servicesStatus of a
 * MobileServices.Impl. Any other id returns the temp/ File under a ResourceProvider.Impl's cache
 * directory. The receiver must match the type its id casts to.
 */
package io.zendaro.client.platform;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.api.HuaweiApiAvailability;

import io.zendaro.client.common.log.AppLog;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class MobileServicesFunction implements Function0 {
    public final int id;
    public final Object receiver;

    public MobileServicesFunction(int id, Object receiver) {
        this.id = id;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int id = this.id;
        Object receiver = this.receiver;
        switch (id) {
            case 0:
                {
                    MobileServices.Impl impl = (MobileServices.Impl) receiver;
                    int initMarker = MobileServices.Impl.INIT_MARKER;
                    GoogleApiAvailabilityLight light = impl.getGoogleApiAvailability();
                    Context context = impl.context;
                    int googleStatus = light.isGooglePlayServicesAvailable(context,
                            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                    AppLog.logDebug("[MobileServices] GooglePlay status = " + googleStatus);
                    MobileServices.Impl.ServicesStatus status;
                    // Google statuses 0, 2 and 18 pick Gms at once. Only other statuses reach the
                    // Huawei probe, so Huawei availability is never queried when Google returns
                    // one of these.
                    if (googleStatus != 0 && googleStatus != 2 && googleStatus != 18) {
                        int huaweiMobileServicesAvailable = ((HuaweiApiAvailability) ((Lazy) impl.huaweiApiAvailability).getValue())
                                .isHuaweiMobileServicesAvailable(context);
                        AppLog.logDebug("[MobileServices] Huawei status = " + huaweiMobileServicesAvailable);
                        // Huawei statuses 0, 2 and 9004 pick Hms. Otherwise a Google status of 9
                        // picks Gms, then a Huawei status of 9 picks Hms, and failing both the
                        // result is None. None carries the Huawei code on Huawei devices and the
                        // Google code elsewhere. Example: Google 1 and Huawei 1 on a non-Huawei
                        // device give None with code 1.
                        status = huaweiMobileServicesAvailable != 0 && huaweiMobileServicesAvailable != 2
                                && huaweiMobileServicesAvailable != 9004
                                ? googleStatus == 9 ? new MobileServices.Impl.ServicesStatus(MobileServices.Services.Gms, googleStatus)
                                : huaweiMobileServicesAvailable == 9
                                ? new MobileServices.Impl.ServicesStatus(MobileServices.Services.Hms,
                                huaweiMobileServicesAvailable)
                                : new MobileServices.Impl.ServicesStatus(MobileServices.Services.None,
                                SystemUtils.isHuawei() ? huaweiMobileServicesAvailable : googleStatus)
                                : new MobileServices.Impl.ServicesStatus(MobileServices.Services.Hms,
                                huaweiMobileServicesAvailable);
                    } else {
                        status = new MobileServices.Impl.ServicesStatus(MobileServices.Services.Gms, googleStatus);
                    }
                    return status;
                }
            case 1:
                {
                    MobileServices.Impl impl = (MobileServices.Impl) receiver;
                    int initMarker = MobileServices.Impl.INIT_MARKER;
                    return ((MobileServices.Impl.ServicesStatus) ((Lazy) impl.servicesStatus).getValue()).services;
                }
            default:
                {
                    ResourceProvider.Impl impl = (ResourceProvider.Impl) receiver;
                    // Unlike the temp-folder branch of CallableTask, this branch does not create
                    // the folder, so the returned File may not exist.
                    return new File(impl.context.getCacheDir(), "temp/");
                }
        }
    }
}
