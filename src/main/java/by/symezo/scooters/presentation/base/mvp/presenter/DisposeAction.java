/*
 * Keeps one c object and calls its h method whenever run is invoked; disposeWith creates one for
 * each object it registers.
 */
package by.symezo.scooters.presentation.base.mvp.presenter;

import com.synevik.library.c6.c;
import com.synevik.library.wi.a;

public final class DisposeAction implements a {
    public final c attached;

    @Override
    public final void run() {
        attached.h();
    }

    public DisposeAction(c cVar) {
        attached = cVar;
    }
}
