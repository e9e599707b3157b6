/*
 * Pairs two Boolean values into a new j in argument order. INSTANCE is a shared instance, and
 * since nothing is unboxed, null inputs go into the j as they are.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.c;

public final class BooleanPairCombiner<T1, T2, R> implements c<Boolean, Boolean, j<? extends Boolean, ? extends Boolean>> {
    public static final BooleanPairCombiner INSTANCE = new BooleanPairCombiner();

    @Override // com.synevik.library.wi.c
    public j<? extends Boolean, ? extends Boolean> a(Boolean bool, Boolean bool2) {
        Boolean bool3 = bool;
        Boolean bool4 = bool2;
        return new j<>(bool3, bool4);
    }
}
