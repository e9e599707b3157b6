/*
 * Sends a command for the scooter described by chargerInfo and waits for it to take effect.
 * sendCommand shows loading and sends the command through scooterCache. On success, it hands off
 * to pollStatus; on error, it restores the info display and passes the error to handleError.
 * pollStatus counts attempts in retryCount and posts a c task after 1000 ms on the main thread. At
 * the limit, it falls back to showScooterInfo, which clears loading and resets the count.
 */
package by.symezo.scooters.presentation.charger.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.f5.i;
import com.synevik.library.k5.g;
import com.synevik.library.l5.m;
import com.synevik.library.m6.c;
import com.synevik.library.n6.b;
import com.synevik.library.p.j;
import com.synevik.library.pk.k;
import com.synevik.library.q5.p;
import com.synevik.library.q5.q;
import com.synevik.library.ti.d;

import moxy.InjectViewState;

@InjectViewState
public final class ChargerScooterPresenter extends BasePresenter<b> {

    public static final class Defaults {
        public Defaults() {
        }

        public Defaults(com.synevik.library.pk.g defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Matches the value showScooterInfo resets retryCount to.
     */
    public static final int INITIAL_RETRY_COUNT = 0;

    public final m gpsProvider;
    public final g scooterCache;
    public final j schedulers;
    /**
     * While null, sendCommand does nothing and onFirstViewAttach shows no info.
     */
    public p chargerInfo;
    /**
     * Shared by pollStatus, which increments it, and showScooterInfo, which resets it to zero.
     */
    public int retryCount;

    public ChargerScooterPresenter(g scooterCache, m gpsProvider, j schedulers) {
        super();
        k.e(scooterCache, "scooterCache");
        k.e(gpsProvider, "gpsProvider");
        k.e(schedulers, "schedulers");
        this.scooterCache = scooterCache;
        this.gpsProvider = gpsProvider;
        this.schedulers = schedulers;
    }

    public final void showScooterInfo(p info) {
        // Slots 0 and 1 of w3 receive info.e() and info.c() respectively.
        getViewState().l(false);
        this.retryCount = 0;
        getViewState().w3(0, info.e());
        getViewState().w3(1, info.c());
    }

    public final void sendCommand(q command) {
        if (this.chargerInfo != null) {
            getViewState().l(true);

            com.synevik.library.ti.b disposables = this.disposables;
            // The result is observed on schedulers.b(), and the subscription is added to
            // disposables through s0.
            d subscribe = this.scooterCache.t(this.chargerInfo.f(), command).observeOn(this.schedulers.b()).subscribe(new com.synevik.library.wi.g() {

                @Override
                public void a(Object o) {
                    i result = (i) o;
                    // An i.b result starts polling; an i.a result first restores the info display
                    // and then reports the error.
                    if (result instanceof i.b) {
                        ChargerScooterPresenter chargerScooterPresenter = ChargerScooterPresenter.this;
                        p info = chargerScooterPresenter.chargerInfo;
                        k.c(info);
                        ChargerScooterPresenter.pollStatus(chargerScooterPresenter, command, info);
                    } else if (result instanceof i.a) {
                        ChargerScooterPresenter chargerScooterPresenter2 = ChargerScooterPresenter.this;
                        p info2 = chargerScooterPresenter2.chargerInfo;
                        k.c(info2);
                        chargerScooterPresenter2.showScooterInfo(info2);
                        ChargerScooterPresenter.this.handleError((i.a) result);
                    }
                }
            });

            k.d(subscribe, "scooterCache.sendCommand…          }\n            }");
            com.synevik.library.lc.a.s0(disposables, subscribe);
        }
    }

    public static final void pollStatus(ChargerScooterPresenter presenter, q command, p info) {
        // Example: starting at 0, six calls post a task and raise the count to 6, and the seventh
        // call stops and shows the info instead.
        if (presenter.retryCount == 6) {
            presenter.showScooterInfo(info);
            return;
        }
        presenter.retryCount++;
        // A Handler on the main looper makes c run on the main thread after 1000 ms, whatever
        // thread called pollStatus.
        new Handler(Looper.getMainLooper()).postDelayed(new c(presenter, command), 1000);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        if (this.chargerInfo != null) {
            getViewState().j1(this.chargerInfo);
        }
    }

    static {
        new Defaults(null);
    }
}
