/*
 * Loads finished charging history one page at a time. pageIndex starts at 0 and totalPages at 1,
 * so the first call, from onFirstViewAttach, requests page 1. Later calls come from the fragment's
 * scroll listener, which checks loading first. Each page's result goes to an m6.d callback built
 * with this presenter, on schedulers.b().
 */
package by.symezo.scooters.presentation.charger.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.f5.g0;
import com.synevik.library.lc.a;
import com.synevik.library.n6.e;
import com.synevik.library.p.j;
import com.synevik.library.p.p;
import com.synevik.library.pk.k;
import com.synevik.library.ti.b;
import com.synevik.library.ti.d;

import moxy.InjectViewState;

@InjectViewState
public final class ChargingHistoryPresenter extends BasePresenter<e> {

    public final p formatter;
    public final g0 repo;
    public final j schedulers;
    public int pageIndex;
    public int totalPages;

    /**
     * Read by the fragment's scroll listener to avoid requesting while a page is in flight; set
     * here before any request.
     */
    public boolean loading;

    public ChargingHistoryPresenter(g0 repo, j schedulers, p formatter) {
        super();
        k.e(repo, "repo");
        k.e(schedulers, "schedulers");
        k.e(formatter, "formatter");
        this.repo = repo;
        this.schedulers = schedulers;
        this.formatter = formatter;
        this.totalPages = 1;
    }

    public final void loadNextPage() {
        this.pageIndex++;
        this.loading = true;
        // Example: with totalPages 3 and pageIndex 3, the increment gives 4, so 3 >= 4 fails and
        // no request is made.
        if (this.totalPages >= this.pageIndex) {
            getViewState().l(true);

            b disposables = this.disposables;

            d subscribe = this.repo.b(this.pageIndex).observeOn(this.schedulers.b()).subscribe(new com.synevik.library.m6.d(this));

            k.d(subscribe, "repo.getFinishedServices…          }\n            }");
            a.s0(disposables, subscribe);
        }
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        loadNextPage();
    }
}
