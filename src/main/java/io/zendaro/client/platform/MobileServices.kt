package io.zendaro.client.platform

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.huawei.hms.api.HuaweiApiAvailability

/**
 * Which mobile services the device has: Google's, Huawei's or neither. Decides the push, location,
 * map, update and payment implementations the app uses.
 */
interface MobileServices {
    val services: Services

    /**
     * Offers the user the platform's own fix (an update dialog) when Google's services are there
     * but can't be used as they are.
     */
    fun register(activity: Activity)

    enum class Services {
        Gms,
        Hms,
        None
    }

    class Impl(@JvmField val context: Context) : MobileServices {

        fun getGoogleApiAvailability(): GoogleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance()

        @JvmField
        val huaweiApiAvailability: Lazy<HuaweiApiAvailability> = lazy { HuaweiApiAvailability.getInstance() }

        // Probed once, on first use.
        @JvmField
        val servicesStatus: Lazy<ServicesStatus> = lazy { MobileServicesFunction(0, this).invoke() as ServicesStatus }

        override val services: Services
            get() = MobileServicesFunction(1, this).invoke() as Services

        override fun register(activity: Activity) {
            val status = servicesStatus.value
            val availability = GoogleApiAvailability.getInstance()
            if (status.services == Services.Gms && status.code != ConnectionResult.SUCCESS &&
                availability.isUserResolvableError(status.code)
            ) {
                availability.getErrorDialog(activity, status.code, 0)?.show()
            }
        }

        data class ServicesStatus(@JvmField val services: Services, val code: Int)

        companion object {
            const val INIT_MARKER = 0
            val flags = INIT_MARKER
        }
    }
}
