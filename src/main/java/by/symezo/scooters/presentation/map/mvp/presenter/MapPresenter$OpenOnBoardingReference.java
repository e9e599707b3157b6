/*
 * Calls method p2 on an inherited receiver cast to com.synevik.library.c7.l, passing the
 * OnBoardingType argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$OpenOnBoardingReference extends j implements l {
    public MapPresenter$OpenOnBoardingReference(com.synevik.library.c7.l view) {
        // The superclass gets the name openOnBoarding with a descriptor taking one OnBoardingType
        // and returning void. RideConsumer calls the same p2 directly with
        // OnBoardingType.FinishRide.
        super(1, view, com.synevik.library.c7.l.class, "openOnBoarding", "openOnBoarding(Lby/symezo/scooters/models/OnBoardingType;)V", 0);
    }

    @Override
    public final Object invoke(Object onBoardingType) {
        ((com.synevik.library.c7.l) this.receiver).p2((OnBoardingType) onBoardingType);
        return r.a;
    }
}
