/*
 * Tests a String's length against six: shorterThanSix (mode 0) accepts lengths 0 to 5, and
 * exactlySix (mode 1) accepts only 6, so a seven-character value passes neither.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.wi.p;

public final class CodeLengthFilter<T> implements p {
    public static final CodeLengthFilter shorterThanSix = new CodeLengthFilter(0);
    public static final CodeLengthFilter exactlySix = new CodeLengthFilter(1);

    public final int mode;

    public CodeLengthFilter(final int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(final Object value) {
        switch (mode) {
            case 0:
                return (((String) value).length() < 6);
            case 1:
                return (((String) value).length() == 6);
            default:
                // An unknown mode throws a NullPointerException from test.
                throw null;
        }
    }

}
