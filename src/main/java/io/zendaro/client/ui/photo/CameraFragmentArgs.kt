/*
 * Moves the camera screen's one required argument, flowType, to and from a Bundle under the key
 * "flowType". toBundle chooses putParcelable or putSerializable depending on which interface
 * PhotoFlowType implements, checking Parcelable first. fromBundle reads the value back and throws
 * if the key is missing or its value is null.
 */
package io.zendaro.client.ui.photo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.models.PhotoFlowType
import java.io.Serializable

data class CameraFragmentArgs(
  val flowType: PhotoFlowType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The type check happens at run time. If PhotoFlowType implements neither interface, every
    // call throws UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
      result.putParcelable("flowType", this.flowType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
      result.putSerializable("flowType", this.flowType as Serializable)
    } else {
      throw UnsupportedOperationException(PhotoFlowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CameraFragmentArgs {
      // The class loader is set first so that Parcelable or Serializable values of app classes can
      // be rebuilt when they are read.
      bundle.setClassLoader(CameraFragmentArgs::class.java.classLoader)
      val __flowType : PhotoFlowType?
      if (bundle.containsKey("flowType")) {
        if (Parcelable::class.java.isAssignableFrom(PhotoFlowType::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
          // A value of the wrong type fails here with ClassCastException. A null value passes the
          // cast and is rejected just below.
          __flowType = bundle.get("flowType") as PhotoFlowType?
        } else {
          throw UnsupportedOperationException(PhotoFlowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__flowType == null) {
          throw IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"flowType\" is missing and does not have an android:defaultValue")
      }
      return CameraFragmentArgs(__flowType)
    }
  }
}
