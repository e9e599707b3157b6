/*
 * Maps any value to a Boolean that is true only when the value is a gc.c. Null gives false.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.gc.c;
import com.synevik.library.wi.o;

public final class TypeCheckMapper<T, R> implements o {
    public static final TypeCheckMapper INSTANCE = new TypeCheckMapper<>();

    @Override
    public Object apply(Object value) {
        return value instanceof c;
    }
}
