/*
 * Holds no members and cannot be instantiated outside itself.
 */
package io.zendaro.client.ui.help

class HelpFragmentDirections private constructor() {
    companion object
}
