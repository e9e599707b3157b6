/*
 * Holds no members; the private constructor stops any instance from being made, leaving only the
 * empty companion object reachable.
 */
package io.zendaro.client.ui.map.rules

class GroupRideRulesDialogDirections private constructor() {
  companion object
}
