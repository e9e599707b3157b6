/*
 * Maps each List it receives to a Boolean that is true when the list holds at least one element.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.pk.k;
import com.synevik.library.wi.o;

import java.util.Collection;
import java.util.List;

public final class MapPresenterNonEmptyFilter<T, R> implements o {
    public static final MapPresenterNonEmptyFilter INSTANCE = new MapPresenterNonEmptyFilter<>();

    @Override
    public final Object apply(Object value) {
        Collection collection = (List) value;
        k.d(collection, "it");
        // Example: an empty list gives false, and a list of three items gives true.
        return Boolean.valueOf(!collection.isEmpty());
    }
}
