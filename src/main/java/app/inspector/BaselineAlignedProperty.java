/*
 * Maps baselineAligned as a boolean inspector property and returns the id the mapper assigns.
 */
package app.inspector;

import android.view.inspector.PropertyMapper;

public final class BaselineAlignedProperty {
    public static int mapBaselineAligned(PropertyMapper mapper) {
        return mapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }
}
