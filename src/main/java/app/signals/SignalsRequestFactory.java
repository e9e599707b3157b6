/*
 * Holds an empty static method and a helper that starts an UpdateSignalsRequest builder, passing
 * null to its constructor.
 */
package app.signals;

import android.adservices.signals.UpdateSignalsRequest;

public final class SignalsRequestFactory {
    public static void noOp() {
    }

    public static UpdateSignalsRequest.Builder newBuilder() {
        return new UpdateSignalsRequest.Builder(null);
    }
}
