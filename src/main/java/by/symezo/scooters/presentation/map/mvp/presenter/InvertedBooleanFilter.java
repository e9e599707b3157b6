/*
 * Predicate that accepts a Boolean only when it is false. A null input throws on unboxing.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.p;

public final class InvertedBooleanFilter implements p {
    public static final InvertedBooleanFilter INSTANCE = new InvertedBooleanFilter();

    @Override
    public boolean test(Object o) {
        return !(Boolean) o;
    }
}
