/*
 * Offers no navigation actions: it cannot be constructed and its companion is empty.
 */
package io.zendaro.client.ui.photo

class PhotoPreviewFragmentDirections private constructor() {
  companion object
}
