/*
 * Declares no navigation actions: the class and its companion object are empty.
 */
package io.zendaro.client.ui.promo.certificates

class CertificatesFragmentDirections {
    companion object
}
