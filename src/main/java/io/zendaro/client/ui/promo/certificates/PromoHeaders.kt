/*
 * Lets the decoration ask which adapter positions start a section and what title to draw there.
 */
package io.zendaro.client.ui.promo.certificates

interface PromoHeaders {
    fun isHeader(adapterPosition: Int): Boolean
    fun getType(headerPosition: Int): String
}
