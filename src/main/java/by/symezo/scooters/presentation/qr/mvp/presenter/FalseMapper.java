/*
 * Maps any String to false. forShortCode (mode 0) feeds the error stream for codes under six
 * characters, and forFullCode (mode 1) feeds the keyboard stream once a valid code arrives.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.wi.o;

public final class FalseMapper<T, R> implements o {
    public static final FalseMapper forShortCode = new FalseMapper(0);
    public static final FalseMapper forFullCode = new FalseMapper(1);

    public final int mode;

    public FalseMapper(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(final Object value) {
        switch (mode) {
            case 0:
                String it = (String) value;
                return false;
            case 1:
                it = (String) value;
                return false;
            default:
                // Other modes throw a NullPointerException.
                throw null;
        }
    }

}
