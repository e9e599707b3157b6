/*
 * Passes a bare OnBoardingType only when it is Permissions, unlike PermissionsStepFilter, which
 * reads a field. It is used on the finish stream so the location request runs only after the
 * permissions tutorial.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.wi.p;

public final class PermissionsTypeFilter<T> implements p<OnBoardingType> {

    public static final PermissionsTypeFilter INSTANCE = new PermissionsTypeFilter();

    @Override
    public final boolean test(final OnBoardingType type) {
        return type == OnBoardingType.Permissions;
    }

}
