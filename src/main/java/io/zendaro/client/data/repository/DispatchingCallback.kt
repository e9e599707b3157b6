package io.zendaro.client.data.repository

import androidx.activity.result.ActivityResultCallback
import io.zendaro.client.domain.ScannerManager
import io.zendaro.client.domain.common.NoInternetHandler
import io.zendaro.client.models.ScanResult
import io.zendaro.client.ui.base.BaseActivity

/**
 * One callback object for several owners, chosen by kind: 10 hands the activity's permission
 * answers to its PermissionManager, 11 resumes the requests waiting for the connection, 14 hands a
 * QR scan result (none when the scan was cancelled) to the ScannerManager.
 */
class DispatchingCallback<T>(
    private val kind: Int,
    private val target: Any,
) : ActivityResultCallback<T>, Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: T) {
        when (kind) {
            10 -> (target as BaseActivity).permissionManager.onPermissionResults(result as Map<String, Boolean>)
            14 -> (result as ScanResult?)?.let { (target as ScannerManager).onScanResult(it) }
            else -> run()
        }
    }

    override fun run() {
        (target as NoInternetHandler).resumeRetrying()
    }
}
