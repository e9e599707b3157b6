/*
 * Accepts a TLS hostname only when both hostname and session are present and the platform's
 * default HTTPS verifier approves it.
 */
package factory;

import io.zendaro.client.di.NetworkModuleKt;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession sslSession) {
        org.koin.core.module.Module module = NetworkModuleKt.getNetworkModule();
        // Null inputs are rejected here instead of being passed to the default verifier.
        if (hostname == null || sslSession == null) {
            return false;
        }
        // Matching rules come from HttpsURLConnection's default verifier, so the result follows
        // whatever default the process has set.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
