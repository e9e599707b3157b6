package app.di.factory

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class HostMatchVerifier(val autoHostname: String) : HostnameVerifier {

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // Only an exact, case-sensitive match passes; a null hostname never matches, and the
        // session's certificate must also be valid for the hostname.
        return hostname == autoHostname &&
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
