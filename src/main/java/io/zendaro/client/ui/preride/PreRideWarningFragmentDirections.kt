/*
 * Holds no navigation actions from this dialog; its companion object is empty.
 */
package io.zendaro.client.ui.preride

class PreRideWarningFragmentDirections private constructor() {
  companion object
}
