/*
 * Loads the ride history through rideRepo one page of 20 at a time, and compares the page counter
 * against lastPage. onFirstViewAttach makes one analytics call, resets lastPage to 1 and requests
 * the first page. loadNextPage advances page before it checks the bound, so page always holds the
 * number of the most recently requested page. Each request's subscription goes into the base
 * presenter's disposables, and its results go to an s7 a subscriber that is given this presenter.
 */
package by.symezo.scooters.presentation.rides.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.f5.d0;
import com.synevik.library.p.j;
import com.synevik.library.p.p;
import com.synevik.library.pk.g;
import com.synevik.library.pk.k;
import com.synevik.library.t7.b;
import com.synevik.library.ti.d;

import moxy.InjectViewState;

@InjectViewState
public final class RidesHistoryPresenter extends BasePresenter<b> {
    public final d0 rideRepo;
    public final p formatter;
    public final j schedulers;
    public final com.synevik.library.x4.a analytics;
    public boolean loading;
    /**
     * Starts at 0, so the first loadNextPage call asks for page 1.
     */
    public int page;
    public int lastPage = 1;

    static {
        new Companion(null);
    }

    public RidesHistoryPresenter(d0 rideRepo, p formatter, j schedulers, com.synevik.library.x4.a analytics) {
        k.e(rideRepo, "rideRepo");
        k.e(formatter, "formatter");
        k.e(schedulers, "schedulers");
        k.e(analytics, "analytics");
        this.rideRepo = rideRepo;
        this.formatter = formatter;
        this.schedulers = schedulers;
        this.analytics = analytics;
    }

    public final void loadNextPage() {
        page++;
        // With lastPage at 1, the first call moves page from 0 to 1 and loads. A second call moves
        // page to 2, fails this check and requests nothing, but page stays at 2.
        if (page <= lastPage) {
            loading = true;
            getViewState().l(true);
            com.synevik.library.ti.b disposables = this.disposables;
            d disposable = rideRepo.A(page, 20)
                .observeOn(schedulers.b())
                .subscribe(new com.synevik.library.s7.a(this));
            k.d(disposable, "rideRepo.getRides(page, \u2026          }\n            }");
            com.synevik.library.lc.a.s0(disposables, disposable);
        }
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Passes the ScreenOpened event with the Screen key set to "Ride history", before any page
        // is requested.
        analytics.c(com.synevik.library.x4.a.a_2.ScreenOpened,
                new com.synevik.library.dk.j[]{
                        new com.synevik.library.dk.j<>(com.synevik.library.x4.a.c.Screen, "Ride history")
                });
        lastPage = 1;
        loadNextPage();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(g marker) {
        }
    }
}
