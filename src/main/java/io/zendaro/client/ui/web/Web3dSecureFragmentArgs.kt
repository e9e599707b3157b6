/*
 * Carries two required strings, url and returnUrl, in a Bundle. toBundle writes them under the
 * keys "url" and "returnUrl", and fromBundle reads them back with the same keys.
 */
package io.zendaro.client.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class Web3dSecureFragmentArgs(
  val url: String,
  val returnUrl: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putString("returnUrl", this.returnUrl)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): Web3dSecureFragmentArgs {
      // Sets the class loader this class was loaded with on the Bundle before any value is read
      // from it.
      bundle.setClassLoader(Web3dSecureFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __returnUrl : String?
      if (bundle.containsKey("returnUrl")) {
        __returnUrl = bundle.getString("returnUrl")
        if (__returnUrl == null) {
          throw IllegalArgumentException("Argument \"returnUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"returnUrl\" is missing and does not have an android:defaultValue")
      }
      return Web3dSecureFragmentArgs(__url, __returnUrl)
    }
  }
}
