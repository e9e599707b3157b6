// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here serves.
package com.google.android.gms.wallet;

import android.content.Intent;

/** A task result that AutoResolveHelper hands to the activity inside the result intent. */
public interface AutoResolvableResult {
    void putIntoIntent(Intent intent);
}
