package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.ba.a;
import com.synevik.library.gc.b;
import com.synevik.library.o5.t;
import com.synevik.library.pk.k;
import com.synevik.library.wi.g;

public final class MapPresenterFinishRideLogger<T> implements g {
    public static final MapPresenterFinishRideLogger INSTANCE = new MapPresenterFinishRideLogger<>();

    @Override
    public final void a(Object value) {
        // The message is the fixed prefix, then the value's a() result in parentheses. If that
        // result's toString gives X, the message ends with "(X)".
        StringBuilder builder = a.M("[Map] Click 'Finish Ride' button (");
        // Throws ClassCastException if the value is not a b or if a() returns something that is
        // not a t.
        builder.append((t) ((b) value).a());
        builder.append(')');
        String message = builder.toString();
        k.e(message, "message");
        com.synevik.library.jn.a.d.e(message, new Object[0]);
    }
}
