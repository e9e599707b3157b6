/*
 * Describes the navigation action from the camera screen to the photo preview. It packs flowType
 * and photoFile into a Bundle under the keys "flowType" and "photoFile". Each value is written
 * with putParcelable or putSerializable depending on which interface its type implements, and a
 * type that implements neither throws UnsupportedOperationException.
 */
package io.zendaro.client.ui.photo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.models.PhotoFlowType
import java.io.File
import java.io.Serializable

/**
 * The private constructor leaves fromCameraToPhotoPreview as the way to obtain this action.
 */
class CameraFragmentDirections private constructor() {
  data class FromCameraToPhotoPreview(
    val flowType: PhotoFlowType,
    val photoFile: File
  ) : NavDirections {
    override val actionId: Int = R.id.fromCameraToPhotoPreview

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
          result.putParcelable("flowType", this.flowType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
          result.putSerializable("flowType", this.flowType as Serializable)
        } else {
          throw UnsupportedOperationException(PhotoFlowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // java.io.File implements Serializable but not Parcelable, so photoFile is always stored
        // through putSerializable.
        if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
          result.putParcelable("photoFile", this.photoFile as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
          result.putSerializable("photoFile", this.photoFile as Serializable)
        } else {
          throw UnsupportedOperationException(File::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    @JvmStatic
    fun fromCameraToPhotoPreview(flowType: PhotoFlowType, photoFile: File): NavDirections =
        FromCameraToPhotoPreview(flowType, photoFile)
  }
}
