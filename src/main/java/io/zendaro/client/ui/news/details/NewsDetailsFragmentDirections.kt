/*
 * Defines no navigation actions out of the news details screen, and its companion object is empty.
 */
package io.zendaro.client.ui.news.details

class NewsDetailsFragmentDirections private constructor() {
  companion object
}
