/*
 * Maps a j pair, whose e is a list of p items and whose f is a b, to a new list of a.b entries.
 * Entries follow item order, and each pairs an item with a flag that is true when the item's f()
 * equals the f() of selection.a(), compared by k.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.ek.k;
import com.synevik.library.gc.b;
import com.synevik.library.q5.p;
import com.synevik.library.v6.a;
import com.synevik.library.wi.o;

import java.util.ArrayList;
import java.util.List;

public final class RidePaymentPairMapper<T, R> implements o {
    public static final RidePaymentPairMapper INSTANCE = new RidePaymentPairMapper<>();

    @Override
    public Object apply(Object value) {
        j pair = (j) value;
        Iterable iterable = (List) pair.e;
        b selection = (b) pair.f;
        // The initial capacity comes from k.i(iterable, 10).
        ArrayList arrayList = new ArrayList<>(k.i(iterable, 10));
        for (p item : (Iterable<p>) iterable) {
            String itemId = item.f();
            // selection.a() is read again for each item. When it is null, the item's id is
            // compared with null.
            p selectedItem = (p) selection.a();
            arrayList.add(new a.b(item, com.synevik.library.pk.k.a(itemId, selectedItem != null ? selectedItem.f() : null)));
        }
        return arrayList;
    }
}
