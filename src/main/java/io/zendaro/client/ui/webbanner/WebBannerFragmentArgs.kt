/*
 * Carries the single required bannerId navigation argument to and from a Bundle. fromBundle
 * rejects a missing or null value. toBundle stores the id as Parcelable when the type allows it,
 * and otherwise as Serializable.
 */
package io.zendaro.client.ui.webbanner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.models.HtmlBannerId
import java.io.Serializable

data class WebBannerFragmentArgs(
    val bannerId: HtmlBannerId
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebBannerFragmentArgs {
            // Uses this class's loader so that a Parcelable or Serializable HtmlBannerId can be
            // unmarshalled from the bundle.
            bundle.classLoader = WebBannerFragmentArgs::class.java.classLoader
            val __bannerId : HtmlBannerId?
            if (bundle.containsKey("bannerId")) {
                // HtmlBannerId must be Parcelable or Serializable to be read. Any other type
                // throws UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(HtmlBannerId::class.java) ||
                        Serializable::class.java.isAssignableFrom(HtmlBannerId::class.java)) {
                    __bannerId = bundle.get("bannerId") as HtmlBannerId?
                } else {
                    throw UnsupportedOperationException(HtmlBannerId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__bannerId == null) {
                    throw IllegalArgumentException("Argument \"bannerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A bundle without the key, such as an empty Bundle(), fails here because the
                // argument has no default value.
                throw IllegalArgumentException("Required argument \"bannerId\" is missing and does not have an android:defaultValue")
            }
            return WebBannerFragmentArgs(__bannerId)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(HtmlBannerId::class.java)) {
            result.putParcelable("bannerId", this.bannerId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HtmlBannerId::class.java)) {
            result.putSerializable("bannerId", this.bannerId as Serializable)
        } else {
            throw UnsupportedOperationException(HtmlBannerId::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
