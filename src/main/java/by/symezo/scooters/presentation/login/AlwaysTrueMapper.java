/*
 * Function object that ignores its input and returns Boolean.TRUE, shared through one INSTANCE.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

public final class AlwaysTrueMapper<T, R> implements o {
    public static final AlwaysTrueMapper INSTANCE = new AlwaysTrueMapper();

    @Override
    public Object apply(Object value) {
        return Boolean.TRUE;
    }
}
