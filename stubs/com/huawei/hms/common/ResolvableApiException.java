// Stand-in for HMS base's ResolvableApiException (com.huawei.hms:base), which no registry here
// serves: a failure the user can resolve through the screen its PendingIntent opens.
package com.huawei.hms.common;

import android.app.PendingIntent;

public class ResolvableApiException extends ApiException {

    /** CommonStatusCodes.RESOLUTION_REQUIRED */
    public static final int RESOLUTION_REQUIRED = 6;

    private final PendingIntent resolution;

    public ResolvableApiException(String statusMessage, PendingIntent resolution) {
        super(RESOLUTION_REQUIRED, statusMessage);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
