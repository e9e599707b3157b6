/*
 * Presenter for a search screen that subscribes, once its first view attaches, to the lists
 * emitted by scooterCache.u() and hands each one to the view state's setItems through
 * SetItemsReference. The subscription is passed together with the inherited disposables container
 * to lc.a.s0. The three constructor dependencies are stored in final fields and read only in
 * onFirstViewAttach.
 */
package by.symezo.scooters.presentation.search.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.d5.a;
import com.synevik.library.k5.g;
import com.synevik.library.p.j;
import com.synevik.library.pk.k;
import com.synevik.library.si.s;
import com.synevik.library.ti.d;
import com.synevik.library.x7.b;

import moxy.InjectViewState;

@InjectViewState
public final class SearchPresenter extends BasePresenter<b> {

    public final a bus;
    public final g scooterCache;
    public final j schedulers;

    public SearchPresenter(a bus, g scooterCache, j schedulers) {
        k.e(bus, "bus");
        k.e(scooterCache, "scooterCache");
        k.e(schedulers, "schedulers");
        this.bus = bus;
        this.scooterCache = scooterCache;
        this.schedulers = schedulers;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // SetItemsReference is bound to the object getViewState returns, so each list goes through
        // Moxy's view state rather than straight to a view.
        b viewState = getViewState();
        com.synevik.library.ti.b disposables = this.disposables;
        // observeOn with the scheduler from schedulers.b() sets the thread on which lists reach
        // the view state; it sits before subscribe so that it covers delivery.
        s scooters = scooterCache.u()
                .observeOn(schedulers.b());
        SetItemsReference setItems = new SetItemsReference(viewState);
        d disposable = scooters
                .subscribe(new com.synevik.library.w7.a(setItems));
        k.d(disposable, "scooterCache.scooters\n  …ribe(viewState::setItems)");
        com.synevik.library.lc.a.s0(disposables, disposable);
    }
}
