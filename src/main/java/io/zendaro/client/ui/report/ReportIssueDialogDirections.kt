/*
 * Declares an empty class with an empty companion object and defines no navigation actions.
 */
package io.zendaro.client.ui.report

class ReportIssueDialogDirections {
    companion object
}
