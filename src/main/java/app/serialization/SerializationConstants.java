/*
 * Holds one constant, INDEX, which the static initializer sets to 0.
 */
package app.serialization;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class SerializationConstants {
    public static final int INDEX;

    static {
        INDEX = 0;
        int i = CompositeDecoder.DECODE_DONE;
    }
}
