/*
 * Builds the device registration payload sent for this app install. App version, OS, hardware,
 * locale, timezone, network type, free memory and the push token are gathered into an Attributes
 * object, which is wrapped in DeviceData and Device. This is combined with the stored device id,
 * the registered application id and, when a user is given, customer data. The result nests
 * NDeviceAttributes and NDeviceRelationships inside NDeviceData inside NDeviceOut. Registration
 * data must already be in SecureRepository, or the call fails after gathering everything.
 */
package com.synevik.library.repository.use_cases

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.Attributes
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.local.DeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceApplication
import com.synevik.library.repository.models.remote.customer.NDeviceApplicationData
import com.synevik.library.repository.models.remote.customer.NDeviceAttributes
import com.synevik.library.repository.models.remote.customer.NDeviceCustomer
import com.synevik.library.repository.models.remote.customer.NDeviceCustomerData
import com.synevik.library.repository.models.remote.customer.NDeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.customer.NDeviceRelationships
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.firebase.FirebaseServiceHelper
import com.synevik.library.utils.logger.HcLogger

import java.util.TimeZone

class HcGetUserDeviceDataUseCase(
    private val context: Context,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val logger: HcLogger
) : UseCase {

    suspend fun collectDeviceData(user: HCUser?): NDeviceOut {
        // The token is requested on every call. A blank token only logs a debug line and leaves
        // attributes.id unset.
        val firebaseToken = FirebaseServiceHelper().getToken(context)
        val attributes = Attributes()
        val packageInfo =
            context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)

        // getting the id and name of current version code and name
        val versionCode = when {
            // longVersionCode exists from API 28 and also folds in versionCodeMajor, so on those
            // devices the string can exceed the plain versionCode.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> packageInfo.longVersionCode.toString()
            else -> @Suppress("DEPRECATION") packageInfo.versionCode.toString()
        }
        val versionName = packageInfo.versionName
        val packageName = context.applicationContext.packageName
        val sdkVersion = Build.VERSION.SDK_INT.toString()
        val osVersion = Build.VERSION.RELEASE
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // create map with a data
        val deviceInfo = mapOf(
            "version_code" to versionCode,
            "version_name" to versionName,
            "package_name" to packageName,
            "version_android" to "$osVersion (SDK: $sdkVersion)",
            "phone" to "$manufacturer $model"
        )
        if (firebaseToken.isNotBlank()) {
            attributes.id = firebaseToken
        } else {
            logger.logDebug("HCDLog", "firebase token is blank")
        }

        // This is the same value as versionName and can be null, because PackageInfo.versionName
        // is nullable.
        attributes.appVersion = deviceInfo["version_name"]
        attributes.resetSdkVersion()
        attributes.deviceManufacturer = manufacturer
        attributes.sessions++
        attributes.timezone = TimeZone.getDefault().id
        attributes.deviceModel = model
        // From API 24 the first entry of the user's locale list is used; older devices use the
        // single configuration locale. Both give strings such as en_US.
        attributes.locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0].toString() else context.resources.configuration.locale.toString()
        // For example, Android 13 on SDK 33 gives "Android 13 (SDK: 33)".
        attributes.osVersion = "Android $osVersion (SDK: ${Build.VERSION.SDK_INT})"

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // With no active network, networkInfo is null and maps to NETWORK_TYPE_UNKNOWN, as do
        // non-WiFi, non-mobile types. A mobile subtype outside this list, such as LTE, falls to
        // NETWORK_TYPE_MOBILE.
        attributes.network = when (networkInfo?.type) {
            ConnectivityManager.TYPE_WIFI -> "NETWORK_TYPE_WIFI"
            ConnectivityManager.TYPE_MOBILE -> when (networkInfo?.subtype) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> "NETWORK_TYPE_1xRTT"
                TelephonyManager.NETWORK_TYPE_CDMA -> "NETWORK_TYPE_CDMA"
                TelephonyManager.NETWORK_TYPE_EDGE -> "NETWORK_TYPE_EDGE"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "NETWORK_TYPE_EVDO_0"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "NETWORK_TYPE_EVDO_A"
                TelephonyManager.NETWORK_TYPE_GPRS -> "NETWORK_TYPE_GPRS"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "NETWORK_TYPE_HSDPA"
                TelephonyManager.NETWORK_TYPE_HSPA -> "NETWORK_TYPE_HSPA"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "NETWORK_TYPE_HSUPA"
                TelephonyManager.NETWORK_TYPE_UMTS -> "NETWORK_TYPE_UMTS"
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> "NETWORK_TYPE_UNKNOWN"
                TelephonyManager.NETWORK_TYPE_IDEN -> "NETWORK_TYPE_IDEN"
                else -> "NETWORK_TYPE_MOBILE"
            }
            else -> "NETWORK_TYPE_UNKNOWN"
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // availMem is the system-wide available memory in bytes at the moment of the call.
        attributes.deviceFreeMemory = memoryInfo.availMem

        val deviceData = DeviceData(attributes)
        val device = Device(deviceData)

        val userId = customerRepository.deviceId
        // error throws IllegalStateException with APP_NULL, so no payload is produced without a
        // registered application.
        val appId = secureRepository.registrationData?.id ?: error(APP_NULL)

        if (device.data == null) return NDeviceOut(null)

        var deviceCustomer: NDeviceCustomer? = null
        // Without a user, the customer relationship stays null and only the application
        // relationship is sent.
        if (user != null) {
            val customerData = NDeviceCustomerData(user)
            deviceCustomer = NDeviceCustomer(customerData)
        }

        val application = NDeviceApplication(NDeviceApplicationData(appId))
        // The second argument is the stored deviceId from CustomerRepository, despite the local
        // name.
        val attributesData = NDeviceAttributes(device, userId)
        val dataModel = NDeviceData(attributesData, NDeviceRelationships(deviceCustomer, application))
        return NDeviceOut(dataModel)
    }

    companion object {
        /**
         * Message of the exception thrown when registration data has no application id.
         */
        private const val APP_NULL = "AppId is null"
    }
}
