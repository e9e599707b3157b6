/*
 * Splits j values carrying a type and a step by whether the step is the last index of type.steps.
 * One class serves both tests, and the mode field chooses which one applies.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.j;
import com.synevik.library.wi.p;

public final class StepRangeFilter<T> implements p<j<? extends OnBoardingType, ? extends Integer>> {

    /**
     * 0 keeps steps before the last, 1 keeps only the last; any other value makes test throw.
     */
    public final int mode;

    public StepRangeFilter(final int mode) {
        this.mode = mode;
    }

    public static final StepRangeFilter NOT_LAST_STEP = new StepRangeFilter(0);
    public static final StepRangeFilter LAST_STEP = new StepRangeFilter(1);

    @Override
    public final boolean test(j<? extends OnBoardingType, ? extends Integer> pair) {
        switch (this.mode) {
            case 0: {
                final OnBoardingType type = pair.e;
                final Integer step = pair.f;
                // With three steps the bound is 2, so indices 0 and 1 pass and index 2 does not.
                return (step < type.steps.size() - 1);
            }

            case 1: {
                final OnBoardingType type = pair.e;
                final Integer step = pair.f;
                final int lastIndex = type.steps.size() - 1;
                // A null step fails this test; with three steps only index 2 passes.
                return (step != null && step == lastIndex);
            }

            default:
                // throw null raises NullPointerException for any mode other than 0 or 1.
                throw null;
        }
    }

}
