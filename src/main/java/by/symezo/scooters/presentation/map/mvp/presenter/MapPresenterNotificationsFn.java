/*
 * Records the notification setting on the analytics object by calling its a method with the
 * NotificationsAllowed key. True becomes "Yes" and false becomes "No".
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.x4.c;

public final class MapPresenterNotificationsFn extends j implements l {
    @Override
    public Object invoke(Object value) {
        ((com.synevik.library.x4.a) this.receiver).a(com.synevik.library.x4.a.d.NotificationsAllowed, ((Boolean) value).booleanValue() ? "Yes" : "No");
        return r.a;
    }

    public MapPresenterNotificationsFn(com.synevik.library.x4.a analytics) {
        // The signature string names a two-parameter function, analytics and a Boolean. Invoke
        // takes only the Boolean because the analytics object is held as the receiver.
        super(1, analytics, c.class, "setNotificationsEnabled", "setNotificationsEnabled(Lby/symezo/scooters/analytics/Analytics;Z)V", 1);
    }
}
