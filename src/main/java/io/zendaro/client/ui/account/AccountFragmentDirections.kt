/*
 * The private constructor and empty companion leave this class with no instances or members.
 */
package io.zendaro.client.ui.account

class AccountFragmentDirections private constructor() {
  companion object
}
