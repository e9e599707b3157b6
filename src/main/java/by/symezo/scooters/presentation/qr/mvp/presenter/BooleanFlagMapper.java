/*
 * Maps a j<String, Boolean> to its Boolean field f, either unchanged (identity, mode 0) or
 * inverted (negation, mode 1), so one match result can drive both the success and error streams.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.o;

public final class BooleanFlagMapper<T, R> implements o {
    public static final BooleanFlagMapper identity = new BooleanFlagMapper(0);
    public static final BooleanFlagMapper negation = new BooleanFlagMapper(1);

    public final int mode;

    public BooleanFlagMapper(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(final Object it) {
        switch (mode) {
            case 0:
                j<String, Boolean> flagPair = (j<String, Boolean>) it;
                return flagPair.f.booleanValue();
            case 1:
                flagPair = (j<String, Boolean>) it;
                return !flagPair.f.booleanValue();
            default:
                // Any mode other than 0 or 1 reaches throw null, which raises a
                // NullPointerException on the first apply call instead of at construction.
                throw null;
        }
    }

}
