/*
 * Adapts an h0 into a one-argument callable that passes a collection of ride ids to its a method
 * and returns r.a; the presenter feeds it RideIdsMapper's list.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.p.h0;
import com.synevik.library.pk.j;

import java.util.Collection;

public final class SetOrderAsSeenBinding extends j implements l<Collection<?>, r> {

    public SetOrderAsSeenBinding(h0 rideOrderManager) {
        super(1, rideOrderManager, h0.class, "setOrderAsSeen", "setOrderAsSeen(Ljava/util/Collection;)V", 0);
    }

    @Override
    public r invoke(Collection<?> ids) {
        ((h0) this.receiver).a((Collection) ids);
        return r.a;
    }
}
