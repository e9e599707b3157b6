/*
 * Holds no navigation actions; the private constructor blocks instances, leaving only an empty
 * companion.
 */
package io.zendaro.client.ui.parkingquiz

class ParkingQuizFragmentDirections private constructor() {
  companion object
}
