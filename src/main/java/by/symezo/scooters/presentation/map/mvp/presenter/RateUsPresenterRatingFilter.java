/*
 * An integer rating predicate whose kind selects a range. Kind 0 matches 0 or below, kind 1
 * matches 1 to 3, and kinds 2 and 3 both match 4 or above. The four shared instances let
 * RateUsPresenter subscribe to the same range twice, and every integer falls in exactly one range.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.pk.k;
import com.synevik.library.wi.p;

public final class RateUsPresenterRatingFilter<T> implements p {
    /**
     * The instance names map to kinds out of declaration order: ratingOneToThree is kind 1 and
     * ratingAtMostZero is kind 0.
     */
    public static final RateUsPresenterRatingFilter ratingOneToThree = new RateUsPresenterRatingFilter(1);
    public static final RateUsPresenterRatingFilter ratingAtMostZero = new RateUsPresenterRatingFilter(0);
    public static final RateUsPresenterRatingFilter ratingAtLeastFour = new RateUsPresenterRatingFilter(2);
    public static final RateUsPresenterRatingFilter ratingAtLeastFourAlt = new RateUsPresenterRatingFilter(3);

    public final int kind;

    @Override
    public final boolean test(Object value) {
        boolean matches = false;
        switch(kind) {
            case 0:
                if (((Number)value).intValue() <= 0) {
                    matches = true;
                }
                break;
            case 1:
                k.d((Number)value, "it");
                // intValue truncates, so a Number such as 3.9 is treated as 3 and matches here.
                int intValue = ((Number)value).intValue();
                // Example: 3 matches, while 4 and 0 do not.
                if (1 <= intValue && 3 >= intValue) {
                    matches = true;
                }
                break;
            case 2:
            case 3:
                if (((Number)value).intValue() >= 4) {
                    matches = true;
                }
                break;
            default:
                // Any kind outside 0 to 3 throws NullPointerException.
                throw null;
        }
        return matches;
    }

    public RateUsPresenterRatingFilter(int kind) {
        this.kind = kind;
    }
}
