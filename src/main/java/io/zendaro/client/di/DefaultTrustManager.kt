/*
 * Wraps the platform's default X509 trust manager, built from a factory initialised with a null
 * key store so it uses the system's default trust material, and forwards every certificate check
 * and issuer query to it unchanged.
 */
package io.zendaro.client.di

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class DefaultTrustManager : X509TrustManager {

    // Platform trust manager backed by the system's trusted certificates
    private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers

    override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        delegate.checkClientTrusted(x509Certificates, s)
    }

    /**
     * The delegate throws CertificateException when the server's chain fails validation; returning
     * normally means the chain is accepted.
     */
    override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        delegate.checkServerTrusted(x509Certificates, s)
    }
}
