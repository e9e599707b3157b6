/*
 * Maps a collection to true when it holds at least one element and to false when it is empty; a
 * null collection throws.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.o;

import java.util.Collection;

public final class NotEmptyFilter<T, R> implements o<Collection<?>, Boolean> {

    public final static NotEmptyFilter<Collection<?>, Boolean> INSTANCE = new NotEmptyFilter<>();

    @Override
    public Boolean apply(Collection<?> pauses) {
        return !pauses.isEmpty();
    }
}
