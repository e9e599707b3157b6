// Stand-in for Adjust's OAID plugin (com.adjust.sdk:adjust-android-oaid), which no registry here
// serves. Reading the OAID needs a device's MSA/HMS identifier service; with none to ask, the stand-in
// reads nothing and Adjust goes on without it.
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {

    private AdjustOaid() {
    }

    public static void readOaid(Context context) {
    }
}
