/*
 * Builds scooter markers from a Pair of the filtered scooter list and the current selection; each
 * scooter becomes a ScooterClusterItem, in list order, whose flag is true only when its id equals
 * the selected scooter's id.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.cluster.MapClusterItem;
import com.synevik.library.collections.CollectionsKt;
import com.synevik.library.dto.Scooter;
import com.synevik.library.internal.Intrinsics;
import com.synevik.library.koptional.Optional;
import com.synevik.library.kotlin.Pair;
import com.synevik.library.rxfunctions.Function;

import java.util.ArrayList;
import java.util.List;

public final class ScootersWithDockMapper<T, R> implements Function {
    public static final ScootersWithDockMapper INSTANCE = new ScootersWithDockMapper<>();

    @Override
    public final Object apply(Object p1) {
        Pair pair = (Pair) p1;
        Iterable scooters = (List) pair.first;
        Optional dockOpt = (Optional) pair.second;
        ArrayList markers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scooters, 10));
        for (Scooter scooter : (Iterable<Scooter>) scooters) {
            // dockOpt is the presenter's selection: None gives null here and a false flag for
            // scooters with a non-null id; e.g. ids A, B, C with Some of B give flags false, true,
            // false.
            Scooter selected = (Scooter) dockOpt.toNullable();
            markers.add(new MapClusterItem.ScooterClusterItem(scooter,
                    Intrinsics.areEqual(scooter.getId(), selected != null ? selected.getId() : null)));
        }
        return markers;
    }
}
