/*
 * Decodes camera JPEG bytes in RGB_565 with the given sample size, then crops a region centred in
 * the decoded bitmap and rotates it by the given degrees. The crop size comes from
 * CameraPresenter.halveLarger, which is given the decoded dimensions and the presenter's flow type
 * crop setting.
 */
package io.zendaro.client.ui.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import io.zendaro.client.common.log.AppLog
import java.util.concurrent.Callable

class BitmapResizeTask(
  private val cameraPresenter: CameraPresenter,
  private val imageBytes: ByteArray,
  private val sampleSize: Int,
  private val rotation: Int
) : Callable<Bitmap> {

  override fun call(): Bitmap {
    val reqSize = cameraPresenter.photoFlowType.cropImage
    val imageSize = imageBytes.size

    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.RGB_565
    options.inSampleSize = sampleSize
    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageSize, options)

    val (width, height) = CameraPresenter.halveLarger(
        bitmap.width to bitmap.height, reqSize)
    // The offsets centre the crop. For example, a 1000x800 bitmap cropped to 600x600 starts at
    // x=200, y=100.
    val x = (bitmap.width - width) / 2
    val y = (bitmap.height - height) / 2
    val matrix = Matrix()
    matrix.postRotate(rotation.toFloat())

    AppLog.logDebug("[Camera] Resize image to ${width}x$height ($rotation°)")
    return Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true)
  }
}
