/*
 * Returns Boolean.TRUE for any input via one shared INSTANCE; the presenter uses it to mark
 * progress started.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

public final class PhoneToTrueMapper<T, R> implements o {
    public static final PhoneToTrueMapper INSTANCE = new PhoneToTrueMapper();

    @Override
    public Object apply(Object value) {
        return Boolean.TRUE;
    }
}
