/*
 * Combiner that returns true only when both Booleans are true, giving the enabled state of the
 * proceed button.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.pk.k;
import com.synevik.library.wi.c;

public final class ValidityAndTermsCombiner<T1, T2, R> implements c {
    public static final ValidityAndTermsCombiner INSTANCE = new ValidityAndTermsCombiner();

    @Override
    public Object a(Object first, Object second) {
        Boolean valid = (Boolean) first;
        Boolean checked = (Boolean) second;
        k.d(valid, "valid");
        boolean enabled;
        // checked is only unboxed when valid is true, so (true, false), (false, true) and (false,
        // false) all fall through to false.
        if (valid) {
            k.d(checked, "checked");
            if (checked) {
                enabled = true;
                return enabled;
            }
        }

        enabled = false;
        return enabled;
    }
}
