/*
 * Drops the step from a j value and returns its e field, the tutorial type, so the finish stream
 * carries only which tutorial ended.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.j;
import com.synevik.library.wi.o;

public final class TypeMapper<T, R> implements o<j<? extends OnBoardingType, ? extends Integer>, OnBoardingType> {

    public static final TypeMapper INSTANCE = new TypeMapper();

    @Override
    public final OnBoardingType apply(j<? extends OnBoardingType, ? extends Integer> pair) {
        return pair.e;
    }

}
