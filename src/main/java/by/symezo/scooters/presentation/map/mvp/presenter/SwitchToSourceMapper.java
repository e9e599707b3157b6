/*
 * Ignores its input and returns the stored source. A switchMap using it on any trigger therefore
 * continues with that fixed stream.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.si.s;
import com.synevik.library.wi.o;

public final class SwitchToSourceMapper implements o {
    public final s source;

    @Override
    public Object apply(Object o1) {
        return source;
    }

    public SwitchToSourceMapper(s source) {
        this.source = source;
    }
}
