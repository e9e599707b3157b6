package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

// Maps any proceed response to "not in progress"
public final class FailureToFalseMapper<T, R> implements o {
    public static final FailureToFalseMapper INSTANCE = new FailureToFalseMapper();

    @Override
    public Object apply(Object value) {
        // Success and failure are treated alike; the value is never inspected.
        return Boolean.FALSE;
    }
}
