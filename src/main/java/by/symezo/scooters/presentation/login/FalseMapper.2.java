/*
 * Four shared instances, one per click stream, each returning Boolean.FALSE whatever the input;
 * the index only selects a switch branch, and all four branches give the same value.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

// Maps a click to "keyboard hidden"; the index tells which click stream it serves
public final class FalseMapper<T, R> implements o {
    public static final FalseMapper countryCodeClick = new FalseMapper(0);
    public static final FalseMapper termsOfUseClick = new FalseMapper(1);
    public static final FalseMapper privacyPolicyClick = new FalseMapper(2);
    public static final FalseMapper agreementClick = new FalseMapper(3);
    /**
     * Fixed at construction; only 0 to 3 have a branch.
     */
    public final int index;

    public FalseMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object value) {
        switch(this.index) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.FALSE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return Boolean.FALSE;
            default:
                // Any index other than 0 to 3 ends here, and throw null raises
                // NullPointerException.
                throw null;
        }
    }
}
