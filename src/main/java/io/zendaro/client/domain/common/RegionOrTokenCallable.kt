/*
 * Blocking lookup that returns the network country ISO from TelephonyManager when kind is 0, and
 * otherwise fetches an HMS push token.
 */
package io.zendaro.client.domain.common

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import java.util.concurrent.Callable

class RegionOrTokenCallable(
    val context: Context,
    val kind: Int,
) : Callable<Any?> {
    @Throws(ApiException::class)
    override fun call(): Any? {
        return when (kind) {
            // The !! throws if the system service is unavailable.
            0 -> ContextCompat.getSystemService(context, TelephonyManager::class.java)!!.networkCountryIso
            else -> HmsInstanceId.getInstance(context)
                .getToken("YOUR_HMS_APP_ID", "HCM")
        }
    }
}
