/*
 * Declares no navigation actions: it cannot be instantiated and its companion is empty.
 */
package io.zendaro.client.ui.report

class ReportIssueFragmentDirections private constructor() {

    companion object
}
