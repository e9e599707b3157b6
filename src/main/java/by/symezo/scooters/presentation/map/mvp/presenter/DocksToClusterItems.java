/*
 * Maps an emitted list of Dock objects to a list of MapClusterItem.DockClusterItem, one per dock
 * in the same order; an empty list gives an empty result. The presenter uses it to turn the dock
 * stream into dockMarkers input.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.cluster.MapClusterItem;
import com.synevik.library.collections.CollectionsKt;
import com.synevik.library.dto.Dock;
import com.synevik.library.rxfunctions.Function;

import java.util.ArrayList;
import java.util.List;

public final class DocksToClusterItems<T, R> implements Function {
    public static final DocksToClusterItems INSTANCE = new DocksToClusterItems<>();

    @Override
    public final Object apply(Object p1) {
        Iterable docks = (List) p1;
        // The capacity comes from collectionSizeOrDefault with 10 as fallback; it affects
        // allocation only, not contents.
        ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(docks, 10));
        for (Dock dock : (Iterable<Dock>) docks) {
            items.add(new MapClusterItem.DockClusterItem(dock));
        }
        return items;
    }
}
