/*
 * Has no members; the private constructor blocks instances, leaving an empty companion.
 */
package io.zendaro.client.ui.map.ridestarter.issue

class RideStarterIssueDialogFragmentDirections private constructor() {
    companion object
}
