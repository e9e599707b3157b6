/*
 * Builds, on demand, one context-bound Android object chosen by an integer type fixed at
 * construction. The choices are Google or Huawei fused location clients, a layout inflater, a bare
 * FrameLayout, a Play app-update manager, a production Google Pay payments client, the
 * LocationManager system service, or one of several named SharedPreferences files. As a Kotlin
 * Function0 it takes no arguments, so the caller picks the object only through the constructor's
 * type, and each invoke repeats the factory or constructor call for that type.
 */
package app.callbacks;

import android.content.Context;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.Wallet;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import io.zendaro.client.data.storage.CommonStorage;
import io.zendaro.client.data.storage.RuntimeConfig;
import io.zendaro.client.data.storage.UserStorage;
import io.zendaro.client.platform.gpay.gms.GooglePayManagerImpl;

import kotlin.jvm.functions.Function0;

/**
 * Each instance is bound to one type, and type and context are read only inside invoke, so one
 * class serves as many different zero-argument providers.
 */
public final class AndroidServiceProvider implements Function0 {
    /**
     * Values 0 to 10 select a specific object; every other value, negative ones included, reaches
     * the default branch.
     */
    public final int type;
    public final Context context;

    public AndroidServiceProvider(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int noErrorCode;
        int type = this.type;
        Context context = this.context;
        // The type selects which context-bound object is created
        switch (type) {
            case 0:
                return LocationServices.getFusedLocationProviderClient(context);
            case 1:
                return com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(context);
            case 2:
                return LayoutInflater.from(context);
            case 3:
                // Returns a new, empty FrameLayout on every call rather than a shared one.
                return new FrameLayout(context);
            case 4:
                return AppUpdateManagerFactory.create(context);
            case 5:
                noErrorCode = GooglePayManagerImpl.NO_ERROR_CODE;
                // Always targets the production payments environment, never the test one.
                return Wallet.getPaymentsClient(context, new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build());
            case 6:
                // ContextCompat.getSystemService returns null where the service is unavailable, so
                // callers of type 6 can receive null.
                return ContextCompat.getSystemService(context, LocationManager.class);
            case 7:
                int commonVersion = CommonStorage.Impl.version;
                // Types 7 and up open private-mode (0) preference files by fixed name; each name
                // is its own file, so changing a string points at a different, initially empty
                // store.
                return context.getSharedPreferences("DeviceIdSettings", 0);
            case 8:
                int runtimeVersion = RuntimeConfig.Impl.version;
                return context.getSharedPreferences("runtime", 0);
            case 9:
                int userInitialValue = UserStorage.Impl.INITIAL_VALUE;
                return context.getSharedPreferences("ElevenUserData", 0);
            case 10:
                int onBoardingInitialValue = UserStorage.Impl.INITIAL_VALUE;
                return context.getSharedPreferences("OnBoardingSettings", 0);
            default:
                int rateInitialValue = UserStorage.Impl.INITIAL_VALUE;
                return context.getSharedPreferences("rate preferences", 0);
        }
    }
}
