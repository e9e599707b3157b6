/*
 * Carries the photo preview screen's two required arguments, a PhotoFlowType and the photo File,
 * to and from a Bundle. toBundle writes them under the keys "flowType" and "photoFile". fromBundle
 * reads the same keys back and throws if either is missing or null, so both sides must use the
 * same key names.
 */
package io.zendaro.client.ui.photo

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import io.zendaro.client.models.PhotoFlowType

import java.io.File
import java.io.Serializable

data class PhotoPreviewFragmentArgs(
  val flowType: PhotoFlowType,
  val photoFile: File
) : NavArgs {
  /**
   * Chooses the Bundle method by checking the type at runtime: Parcelable types use putParcelable,
   * Serializable types use putSerializable, and any other type throws.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // An enum flowType takes the Serializable branch, and File is Serializable too.
    if (Parcelable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
      result.putParcelable("flowType", this.flowType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
      result.putSerializable("flowType", this.flowType as Serializable)
    } else {
      throw UnsupportedOperationException(PhotoFlowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putSerializable("photoFile", this.photoFile)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("SENSELESS_COMPARISON")
    fun fromBundle(bundle: Bundle): PhotoPreviewFragmentArgs {
      // Sets the class loader before reading so the stored flowType and File values resolve
      // against this app's classes.
      bundle.setClassLoader(PhotoPreviewFragmentArgs::class.java.classLoader)
      val __flowType : PhotoFlowType?
      if (bundle.containsKey("flowType")) {
        if (Parcelable::class.java.isAssignableFrom(PhotoFlowType::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
          __flowType = bundle.get("flowType") as PhotoFlowType?
        } else {
          throw UnsupportedOperationException(PhotoFlowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected like a missing one:
        // putSerializable("flowType", null) ends up throwing here.
        if (__flowType == null) {
          throw IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"flowType\" is missing and does not have an android:defaultValue")
      }
      val __photoFile : File?
      if (bundle.containsKey("photoFile")) {
        if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
            Serializable::class.java.isAssignableFrom(File::class.java)) {
          __photoFile = bundle.get("photoFile") as File?
        } else {
          throw UnsupportedOperationException(File::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__photoFile == null) {
          throw IllegalArgumentException("Argument \"photoFile\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A bundle holding only flowType passes the first block and throws here, so callers must
        // supply both keys.
        throw IllegalArgumentException("Required argument \"photoFile\" is missing and does not have an android:defaultValue")
      }
      return PhotoPreviewFragmentArgs(__flowType, __photoFile)
    }
  }
}
