/*
 * Declares no actions; the private constructor leaves only the empty companion object.
 */
package io.zendaro.client.ui.invite

class InviteFragmentDirections private constructor() {
  companion object
}
