/*
 * A predicate over comment strings. The emptyComment instance matches length 0 and nonEmptyComment
 * matches length above 0, so the two split every non-null string between them.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.pk.k;
import com.synevik.library.wi.p;

public final class RateUsPresenterCommentFilter<T> implements p {
    public static final RateUsPresenterCommentFilter emptyComment = new RateUsPresenterCommentFilter(0);
    public static final RateUsPresenterCommentFilter nonEmptyComment = new RateUsPresenterCommentFilter(1);

    public final int kind;

    @Override
    public final boolean test(Object value) {
        boolean matches = false;
        // Example: "ok" has length 2, so kind 0 gives false and kind 1 gives true. An empty string
        // gives the reverse.
        switch(kind) {
            case 0:
                k.d((String)value, "it");
                if (((CharSequence)value).length() == 0) {
                    matches = true;
                }
                break;
            case 1:
                k.d((String)value, "it");
                // A comment of a single space has length 1, so it counts as non-empty.
                if (((CharSequence)value).length() > 0) {
                    matches = true;
                }
                break;
            default:
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
        return matches;
    }

    public RateUsPresenterCommentFilter(int kind) {
        this.kind = kind;
    }
}
