/*
 * Ignores its r argument and returns the source given to the constructor, so every proceed click
 * in switchMapSingle maps to that same rides source.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.q5.m;
import com.synevik.library.si.b0;
import com.synevik.library.wi.o;

import java.util.List;

public final class SwitchToSingleMapper<T, R> implements o<r, b0<List<m>>> {

    private final b0<List<m>> source;

    @Override
    public b0<List<m>> apply(r unit) {
        return source;
    }

    public SwitchToSingleMapper(b0<List<m>> source) {
        this.source = source;
    }
}
