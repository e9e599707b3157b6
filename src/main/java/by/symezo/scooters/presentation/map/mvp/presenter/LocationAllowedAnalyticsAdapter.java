/*
 * Turns a Boolean into a call on an a receiver, registered under the name setLocationAllowed.
 * invoke passes a.d.LocationAllowed with "Yes" for true and "No" for false, and a null Boolean
 * throws NullPointerException on unboxing.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.x4.a;
import com.synevik.library.x4.c;

public final class LocationAllowedAnalyticsAdapter extends j implements l<Boolean, r> {
    public LocationAllowedAnalyticsAdapter(a analytics) {
        super(1, analytics, c.class, "setLocationAllowed", "setLocationAllowed(Lby/symezo/scooters/analytics/Analytics;Z)V", 1);
    }

    @Override // com.synevik.library.ok.l
    public r invoke(Boolean bool) {
        ((a) this.receiver).a(a.d.LocationAllowed, bool.booleanValue() ? "Yes" : "No");
        return r.a;
    }
}
