/*
 * Ignores its input and always returns None.INSTANCE; the presenter maps mapClickSubject values
 * through it so they clear the scooter selection.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.koptional.None;
import com.synevik.library.rxfunctions.Function;

public final class ReturnToNoneMapper<T, R> implements Function {
    public static final ReturnToNoneMapper INSTANCE = new ReturnToNoneMapper<>();

    @Override
    public final Object apply(Object p1) {
        return None.INSTANCE;
    }
}
