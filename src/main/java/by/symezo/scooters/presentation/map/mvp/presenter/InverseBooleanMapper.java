/*
 * Negates its Boolean input; a null input throws NullPointerException during unboxing instead of
 * mapping to anything.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.o;

public final class InverseBooleanMapper<T, R> implements o<Boolean, Boolean> {

    public final static InverseBooleanMapper<Boolean, Boolean> INSTANCE = new InverseBooleanMapper<>();

    @Override
    public Boolean apply(Boolean value) {
        return !value;
    }
}
