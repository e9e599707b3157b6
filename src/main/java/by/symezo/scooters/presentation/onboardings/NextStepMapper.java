/*
 * Maps a j carrying a tutorial type and a step index to the index of the following step by adding
 * one to its f field, so step 0 becomes 1.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.j;
import com.synevik.library.wi.o;

public final class NextStepMapper<T, R> implements o<j<? extends OnBoardingType, ? extends Integer>, Integer> {

    /**
     * Single shared instance; the mapper holds no state, so one object serves every subscription.
     */
    public static final NextStepMapper<Object, Object> INSTANCE = new NextStepMapper<>();

    @Override
    public final Integer apply(j<? extends OnBoardingType, ? extends Integer> pair) {
        return pair.f + 1;
    }

}
