/*
 * Holds one receipt row: display-ready date-time text and the receipt link.
 */
package io.zendaro.client.ui.ridehistory.receipts.paging

data class RideReceiptItem(val dateTime: String, val link: String)
