/*
 * Unboxes a Boolean and passes it to method Y3 on an inherited receiver cast to
 * com.synevik.library.c7.l, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$ReloadProgressVisibleReference extends j implements l {
    public MapPresenter$ReloadProgressVisibleReference(com.synevik.library.c7.l view) {
        // The descriptor (Z)V given to the superclass means one primitive boolean in and void out,
        // which matches the unboxed call in invoke.
        super(1, view, com.synevik.library.c7.l.class, "reloadProgressVisible", "reloadProgressVisible(Z)V", 0);
    }

    @Override
    public final Object invoke(Object visible) {
        ((com.synevik.library.c7.l) this.receiver).Y3(((Boolean) visible).booleanValue());
        return r.a;
    }
}
