/*
 * Passes values whose f field is StartRide or HowToRide, so both tutorials share the presenter's
 * go-back exit. Any other type, null included, fails both comparisons and is rejected.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.j;
import com.synevik.library.wi.p;

public final class RideStartFilter<T> implements p<j<?, ? extends OnBoardingType>> {

    @Override
    public boolean test(j<?, ? extends OnBoardingType> it) {
        OnBoardingType type = it.f;
        return (
                type == OnBoardingType.StartRide ||
                        type == OnBoardingType.HowToRide
        );
    }

}
