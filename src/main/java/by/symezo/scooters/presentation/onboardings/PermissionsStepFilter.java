/*
 * Passes only values whose f field is OnBoardingType.Permissions. The presenter applies it to the
 * stream built from the skip signal and the type subject, to open the map.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.j;
import com.synevik.library.wi.p;

public final class PermissionsStepFilter<T> implements p<j<?, ? extends OnBoardingType>> {

    @Override
    public boolean test(j<?, ? extends OnBoardingType> it) {
        return it.f == OnBoardingType.Permissions;
    }

}
