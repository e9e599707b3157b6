/*
 * Maps any input to None.INSTANCE; the presenter applies it to dockMarkerClicks so a dock value
 * clears the scooter selection.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.koptional.None;
import com.synevik.library.rxfunctions.Function;

public final class ToNoneMapper<T, R> implements Function {
    public static final ToNoneMapper INSTANCE = new ToNoneMapper<>();

    @Override
    public final Object apply(Object p1) {
        return None.INSTANCE;
    }
}
