/*
 * Sends a RideStarted event to the analytics object's c method. The event carries a single Type
 * pair whose value comes from the number passed to invoke.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.x4.c;

public final class MapPresenterRideStartedTracker extends j implements l {
    @Override
    public Object invoke(Object value) {
        com.synevik.library.x4.a analytics = (com.synevik.library.x4.a) this.receiver;
        // Only 0 maps to "Single". Any other value, such as 1 or 3, maps to "Group". A value that
        // is not a Number fails the cast.
        analytics.c(com.synevik.library.x4.a.a_2.RideStarted, new com.synevik.library.dk.j[]{new com.synevik.library.dk.j<>(com.synevik.library.x4.a.c.Type, ((Number) value).intValue() == 0 ? "Single" : "Group")});
        return r.a;
    }

    public MapPresenterRideStartedTracker(com.synevik.library.x4.a analytics) {
        super(1, analytics, c.class, "trackRideStarted", "trackRideStarted(Lby/symezo/scooters/analytics/Analytics;I)V", 1);
    }
}
