/*
 * Function that casts its argument to n.c and returns its c field; SplashScreenPresenter uses it
 * to get each error as a Throwable.
 */
package by.symezo.scooters.presentation.splashscreen.mvp.presenter;

import com.synevik.library.n.c;
import com.synevik.library.wi.o;

public final class ValueExtractor<T, R> implements o {
    @Override
    public Object apply(Object n) {
        return ((c) n).c;
    }

    public ValueExtractor() {
    }

    public static final ValueExtractor instance = new ValueExtractor<>();
}
