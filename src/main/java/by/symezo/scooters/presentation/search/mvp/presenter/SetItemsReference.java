/*
 * Function object bound to one view that casts each received object to a List, passes it to that
 * view's F method and returns r.a; the super call records the receiver and the name setItems with
 * its signature.
 */
package by.symezo.scooters.presentation.search.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;
import com.synevik.library.x7.b;

import java.util.List;

public final class SetItemsReference extends j implements l {
    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        k.e(list, "p1");
        ((b) this.receiver).F(list);
        return r.a;
    }

    public SetItemsReference(b b) {
        super(1, b, b.class, "setItems", "setItems(Ljava/util/List;)V", 0);
    }
}
