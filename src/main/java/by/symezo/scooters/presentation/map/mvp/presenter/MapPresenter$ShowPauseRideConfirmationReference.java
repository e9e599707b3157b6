/*
 * Calls method Y1 on an inherited receiver cast to com.synevik.library.c7.l with the String
 * argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$ShowPauseRideConfirmationReference extends j implements l {
    public MapPresenter$ShowPauseRideConfirmationReference(com.synevik.library.c7.l view) {
        // The superclass receives showPauseRideConfirmation with descriptor (Ljava/lang/String;)V,
        // one String in and void out, while invoke itself calls Y1.
        super(1, view, com.synevik.library.c7.l.class, "showPauseRideConfirmation", "showPauseRideConfirmation(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object message) {
        ((com.synevik.library.c7.l) this.receiver).Y1((String) message);
        return r.a;
    }
}
