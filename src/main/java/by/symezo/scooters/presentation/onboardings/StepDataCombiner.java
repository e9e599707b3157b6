/*
 * Takes the current step index and the latest tutorial type, looks that step up in type.steps and
 * returns its buttonRes; step 1 yields steps.get(1).buttonRes.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.wi.c;

public final class StepDataCombiner<T1, T2, R> implements c<Integer, OnBoardingType, Integer> {

    public static final StepDataCombiner INSTANCE = new StepDataCombiner();

    @Override
    public final Integer a(final Integer step, final OnBoardingType type) {
        return type.steps.get(step).buttonRes;
    }

}
