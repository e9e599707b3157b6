/*
 * Pushes each list emitted by the booking cache's v() stream to the attached view through F,
 * delivered on the scheduler from schedulers.b(). The subscription is created once, on first view
 * attach, and passed with the disposables container to a.s0. onDestroy disposes that container
 * before the Moxy base cleanup runs.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.c;
import com.synevik.library.k5.e;
import com.synevik.library.lc.a;
import com.synevik.library.p.j;
import com.synevik.library.pk.k;
import com.synevik.library.ti.b;
import com.synevik.library.ti.d;
import com.synevik.library.wi.g;

import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class BookPresenter extends MvpPresenter<c> {
    public final b disposables = new b();
    public final e bookingCache;
    public final j schedulers;

    public BookPresenter(e bookingCache, j schedulers) {
        k.e(bookingCache, "bookingCache");
        k.e(schedulers, "schedulers");
        this.bookingCache = bookingCache;
        this.schedulers = schedulers;
    }

    @Override
    public void onFirstViewAttach() {
        b disposables = this.disposables;
        d subscribe = this.bookingCache.v()
                .observeOn(schedulers.b())
                .subscribe(new g() {
                    @Override // com.synevik.library.wi.g
                    public void a(Object item) {
                        // Each emission is cast to a raw List and passed unchanged to the view
                        // state, so a non-List item fails with ClassCastException.
                        List list = (List) item;
                        // The view state is fetched on every emission rather than cached in a
                        // field.
                        c viewState = BookPresenter.this.getViewState();
                        k.d(list, "it");
                        viewState.F(list);
                    }
                });
        k.d(subscribe, "bookingCache.bookings\n  …etItems(it)\n            }");
        a.s0(disposables, subscribe);
    }

    @Override
    public void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
    }
}
