/*
 * Ignores its input and returns Boolean.TRUE; MainPresenter uses it to show progress when a
 * ride-finished message arrives.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.wi.o;

public final class ToTrueMapper<T, R> implements o {
    public static final ToTrueMapper INSTANCE = new ToTrueMapper();

    @Override // com.synevik.library.wi.o
    public Object apply(Object obj) {
        return Boolean.TRUE;
    }
}
