/*
 * Carries the news details screen's arguments and converts them to and from a Bundle under the
 * keys newsId, title and description. Only newsId is required; title and description may be absent
 * or null.
 */
package io.zendaro.client.ui.news.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewsDetailsFragmentArgs(
  val newsId: Long,
  val title: String?,
  val description: String?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("newsId", this.newsId)
    // A null title is still written under its key, so fromBundle finds the key and reads null
    // back.
    result.putString("title", this.title)
    result.putString("description", this.description)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewsDetailsFragmentArgs {
      bundle.setClassLoader(NewsDetailsFragmentArgs::class.java.classLoader)
      val __newsId : Long
      // A missing newsId throws IllegalArgumentException at once, because it has no default value.
      if (bundle.containsKey("newsId")) {
        __newsId = bundle.getLong("newsId")
      } else {
        throw IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue")
      }
      @Suppress("KotlinConstantConditions")
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        @Suppress("KotlinConstantConditions")
        __title = null
      }
      val __description : String?
      if (bundle.containsKey("description")) {
        __description = bundle.getString("description")
      } else {
        __description = null
      }
      return NewsDetailsFragmentArgs(__newsId, __title, __description)
    }
  }
}
