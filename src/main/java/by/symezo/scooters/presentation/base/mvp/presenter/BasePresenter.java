/*
 * Adds to RxPresenter a way to tie an object's teardown to the presenter's disposables, plus one
 * shared path for showing failures on the view. disposeWith wraps its argument in a DisposeAction
 * and registers that through lc.a.s0 with disposables, the container RxPresenter.onDestroy
 * disposes. handleError takes the Throwable out of the error and defers to showError.
 */
package by.symezo.scooters.presentation.base.mvp.presenter;

import by.symezo.scooters.R;

import com.synevik.library.c6.c;
import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.f5.i;
import com.synevik.library.h6.b;
import com.synevik.library.ok.a;
import com.synevik.library.pk.k;
import com.synevik.library.pk.l;
import com.synevik.library.s5.o;

public abstract class BasePresenter<V extends b> extends RxPresenter<V> {

    public final f nameLazy2;

    public BasePresenter() {
        final class NameFactory extends l implements a {
            public NameFactory() {
                super(0);
            }

            @Override
            public Object c() {
                return com.synevik.library.c3.a.u(BasePresenter.this);
            }
        }
        nameLazy2 = g.a(h.NONE, new NameFactory());
    }

    /**
     * Returns its argument unchanged, so the call can sit inline where the object is created; the
     * DisposeAction built here calls t.h() when it is run.
     */
    public final <T extends c> T disposeWith(T t) {
        k.e(t, "$this$attached");
        com.synevik.library.ti.b bVar = disposables;
        DisposeAction l4 = new DisposeAction(t);
        com.synevik.library.ti.a aVar = new com.synevik.library.ti.a(l4);
        k.d(aVar, "disposable { this.destroy() }");
        com.synevik.library.lc.a.s0(bVar, aVar);
        return t;
    }

    public final void handleError(i.a<?> aVar) {
        k.e(aVar, "error");
        showError(aVar.a.c);
    }

    public final void showError(Throwable th) {
        k.e(th, "error");
        com.synevik.library.jn.a.d.m(th, "Unhandled failure", new Object[0]);
        // Only an s5.o with a non-null e supplies its own text: an o whose e is "Bad code" reaches
        // k("Bad code"), while an IllegalStateException, or an o whose e is null, falls back to
        // S0(R.string.error).
        o oVar = (o) (!(th instanceof o) ? null : th);
        String str = (oVar == null) ? null : oVar.e;
        if (str != null) {
            ((b) getViewState()).k(str);
        } else {
            ((b) getViewState()).S0(R.string.error);
        }
    }
}
