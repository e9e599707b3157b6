/*
 * Combines a proceed trigger with the latest tutorial type and step into one j built from the type
 * and then the step. The trigger value itself is discarded.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.j;
import com.synevik.library.dk.r;
import com.synevik.library.wi.h;

public final class PairCombiner<T1, T2, T3, R> implements h<r, OnBoardingType, Integer, j<? extends OnBoardingType, ? extends Integer>> {

    /**
     * Raw-typed shared instance, so it fits the presenter's three-source withLatestFrom call.
     */
    public static final PairCombiner INSTANCE = new PairCombiner();

    @Override
    public final j<OnBoardingType, Integer> a(r trigger, OnBoardingType type, Integer step) {
        return new j<>(type, step);
    }

}
