/*
 * Consumer whose shared INSTANCE accepts any value and does nothing with it.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.g;

public final class NoOpConsumer<T> implements g {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer<>();

    // Ignores the emitted value.
    @Override
    public void a(Object value) {
    }
}
