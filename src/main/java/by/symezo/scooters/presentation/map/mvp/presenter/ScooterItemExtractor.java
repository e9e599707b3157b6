/*
 * Unwraps an Event by returning its content field; the presenter uses it to pull each refresh
 * error out before processError.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.rxfunctions.Function;
import com.synevik.library.state.Event;

public final class ScooterItemExtractor<T, R> implements Function {
    public static final ScooterItemExtractor INSTANCE = new ScooterItemExtractor<>();

    @Override
    public Object apply(Object p1) {
        return ((Event) p1).content;
    }
}
