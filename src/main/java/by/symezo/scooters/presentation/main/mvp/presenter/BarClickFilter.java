/*
 * Lets an item through only when its f field equals a.b.a_2.a, the update state that MainPresenter
 * answers with the UpdateReady text and an Install action.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.i.a;
import com.synevik.library.pk.k;
import com.synevik.library.wi.p;

public final class BarClickFilter<T> implements p {

    @Override // com.synevik.library.wi.p
    public boolean test(Object obj) {
        Object second = ((j) obj).f;
        return k.a(second, a.b.a_2.a);
    }
}
