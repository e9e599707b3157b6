/*
 * Routes one activity result to the picker sheet, choosing the branch by the integer callbackType
 * fixed at construction. It casts the untyped value to whatever that launcher delivers: a Uri, a
 * Boolean or an ActivityResult. When the sheet has no context, results for codes 0 to 2 are
 * dropped.
 */
package com.synevik.library.ui.screens.file_picker

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.synevik.library.utils.uri.SUri

class MediaPickerResultCallback(
    val sheet: MediaPickerBottomSheet,
    val callbackType: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (callbackType) {
            // picked content Uri, may be null
            2 -> {
                (value as Uri?)?.let { uri ->
                    sheet.context?.apply {
                        sheet.onMediaSelected(SUri(this, uri))
                    }
                }
            }
            // camera capture result
            0 -> {
                // The capture launcher reports success as a Boolean. The sheet must have set
                // capturedUri before launching, or the result is ignored.
                val isSuccess = value as Boolean

                if (isSuccess && sheet.capturedUri != null) {
                    sheet.context?.apply {
                        val uri = SUri(this, sheet.capturedUri!!)

                        // If no listener is attached, the sheet still dismisses without reporting
                        // the capture.
                        sheet.listener?.onMediaCaptured(uri)
                        sheet.dismiss()
                    }
                }
            }
            // activity result carrying the picked data
            1 -> {
                val activityResult = value as ActivityResult

                // Cancelled results, and OK results without a data Uri, are ignored.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.data?.let { uri ->
                        sheet.context?.apply {
                            sheet.onMediaSelected(SUri(this, uri))
                        }
                    }
                }
            }
            // permission request result
            else -> {
                // Any code other than 0, 1 or 2 is treated as a permission result. A denial does
                // nothing.
                val isGranted = value as Boolean

                if (isGranted) {
                    sheet.onPermissionGranted()
                }
            }
        }
    }
}
