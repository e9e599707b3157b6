/*
 * Declares no navigation actions; only an empty companion object exists.
 */
package io.zendaro.client.ui.account.edit

class EditAccountFragmentDirections {
    companion object
}
