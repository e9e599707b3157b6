/*
 * Returns the String field e of a j<String, Boolean>, so the presenter can pass the matched code
 * along after ValidCodeFilter.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.o;

public final class CodeExtractor<T, R> implements o {
    public static final CodeExtractor instance = new CodeExtractor();

    @Override
    public final Object apply(final Object it) {
        return ((j<String, Boolean>)it).e;
    }
}
