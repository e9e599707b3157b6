/*
 * Ignores its input and returns Boolean.FALSE; MainPresenter uses it to hide progress when a ride
 * result arrives.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.wi.o;

public final class ToFalseMapper<T, R> implements o {
    public static final ToFalseMapper INSTANCE = new ToFalseMapper();

    @Override // com.synevik.library.wi.o
    public Object apply(Object obj) {
        return Boolean.FALSE;
    }
}
