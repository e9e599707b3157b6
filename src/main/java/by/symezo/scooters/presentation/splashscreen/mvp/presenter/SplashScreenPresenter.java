/*
 * Splash screen presenter that waits for the first auth state, refreshes the booking, bill,
 * payment card and ride caches, and then chooses the next screen. The first auth state passes
 * StateTypeFilter. It then triggers location handling and the cache refreshes, and is switched to
 * a combineLatest of the four caches' O() streams. lc.a.v0 turns that into stateChanges. Items of
 * type gc.a gate an update check with a two-second fallback, after which userStorage.G() selects
 * B1 or l4. Errors taken from the same stateChanges go to processError.
 */
package by.symezo.scooters.presentation.splashscreen.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.b5.p;
import com.synevik.library.dk.r;
import com.synevik.library.g5.d;
import com.synevik.library.k5.c;
import com.synevik.library.k5.e;
import com.synevik.library.k5.o;
import com.synevik.library.ok.l;
import com.synevik.library.p.j;
import com.synevik.library.p.j0;
import com.synevik.library.p.k;
import com.synevik.library.si.m;
import com.synevik.library.si.s;
import com.synevik.library.wi.g;
import com.synevik.library.z7.b;

import java.util.concurrent.TimeUnit;

import moxy.InjectViewState;

@InjectViewState
public final class SplashScreenPresenter extends BasePresenter<b> {

    public final k authManager;
    public final d userStorage;
    public final com.synevik.library.k5.k paymentCardCache;
    public final c billCache;
    public final e bookingCache;
    public final o rideCache;
    public final j0 userLocationManager;
    public final j schedulers;
    public final com.synevik.library.i.c appUpdateChecker;

    /**
     * All nine dependencies are stored in final fields; only onFirstViewAttach reads them.
     */
    public SplashScreenPresenter(k authManager, d userStorage, com.synevik.library.k5.k paymentCardCache, c billCache, e bookingCache, o rideCache, j0 userLocationManager, j schedulers, com.synevik.library.i.c appUpdateChecker) {
        com.synevik.library.pk.k.e(authManager, "authManager");
        com.synevik.library.pk.k.e(userStorage, "userStorage");
        com.synevik.library.pk.k.e(paymentCardCache, "paymentCardCache");
        com.synevik.library.pk.k.e(billCache, "billCache");
        com.synevik.library.pk.k.e(bookingCache, "bookingCache");
        com.synevik.library.pk.k.e(rideCache, "rideCache");
        com.synevik.library.pk.k.e(userLocationManager, "userLocationManager");
        com.synevik.library.pk.k.e(schedulers, "schedulers");
        com.synevik.library.pk.k.e(appUpdateChecker, "appUpdateChecker");
        this.authManager = authManager;
        this.userStorage = userStorage;
        this.paymentCardCache = paymentCardCache;
        this.billCache = billCache;
        this.bookingCache = bookingCache;
        this.rideCache = rideCache;
        this.userLocationManager = userLocationManager;
        this.schedulers = schedulers;
        this.appUpdateChecker = appUpdateChecker;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        com.synevik.library.pk.k.e("[Splash] Opened", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[Splash] Opened", args);
        // firstOrError takes only the first state authManager reports; StateTypeFilter, passed to
        // d, accepts only states of type k.b.b_2.
        m authState = authManager.getState().firstOrError()
                .d(StateTypeFilter.instance)
                .c(new g() {
                    @Override
                    public final void a(Object it) {
                        // The state value is not read; for each state that reaches this point,
                        // userLocationManager.c() runs first, then the booking, bill, payment card
                        // and ride caches are handed to b5.m helpers in that order.
                        k.b state = (k.b) it;
                        SplashScreenPresenter.this.userLocationManager.c();
                        com.synevik.library.b5.m.C(SplashScreenPresenter.this.bookingCache.f(), null, 1);
                        com.synevik.library.b5.m.C(SplashScreenPresenter.this.billCache.f(), null, 1);
                        com.synevik.library.b5.m.U(SplashScreenPresenter.this.paymentCardCache, false, 1, null);
                        com.synevik.library.b5.m.C(SplashScreenPresenter.this.rideCache.f(), null, 1);
                    }
                });
        s authStates = new com.synevik.library.ej.b<>(authState)
                .d(new com.synevik.library.wi.o() {
                    @Override
                    public final Object apply(Object it) {
                        // The state is not read here either; it is replaced by the four caches'
                        // O() streams joined by combineLatest, with y7.b.a_4 as the combiner.
                        k.b state = (k.b) it;
                        return s.combineLatest(SplashScreenPresenter.this.bookingCache.O(), SplashScreenPresenter.this.paymentCardCache.O(), SplashScreenPresenter.this.billCache.O(), SplashScreenPresenter.this.rideCache.O(), com.synevik.library.y7.b.a_4);
                    }
                });
        com.synevik.library.pk.k.d(authStates, "authManager.state\n      …          }\n            }");
        // stateChanges feeds two separate subscriptions below, one for the success path and one
        // for errors.
        s stateChanges = com.synevik.library.lc.a.v0(authStates, null, 1, null);
        com.synevik.library.ti.b disposables = this.disposables;
        com.synevik.library.pk.k.f(stateChanges, "$receiver");
        // Only items of type gc.a continue on the success path; the error path reads stateChanges
        // separately through qa.a.b.
        s ofType = stateChanges.ofType(com.synevik.library.gc.a.class);
        com.synevik.library.pk.k.b(ofType, "ofType(R::class.java)");
        s mapped = ofType.map(com.synevik.library.hc.a.e);
        com.synevik.library.pk.k.b(mapped, "ofType<None>().map { Unit }");
        // take(1) keeps only the first item, so the update check and the navigation after it run
        // at most once; switchMap replaces that item with the update-check stream.
        s initCaches = mapped
                .take(1L)
                .switchMap(new com.synevik.library.wi.o() {
                    @Override
                    public final Object apply(Object it) {
                        r unit = (r) it;
                        // The check's result is mapped by y7.a.e and limited to its first value;
                        // if none arrives within two seconds, the fallback just(Boolean.FALSE) is
                        // used, so the splash screen waits no longer than that on it.
                        return SplashScreenPresenter.this.appUpdateChecker.a()
                                .map(com.synevik.library.y7.a.e)
                                .take(1L)
                                .timeout(2L, TimeUnit.SECONDS, s.just(Boolean.FALSE));
                    }
                });
        com.synevik.library.pk.k.d(initCaches, "initCachesError\n        …update info\n            }");
        com.synevik.library.pk.k.e(initCaches, "$this$filterFalse");
        // Items are tested with p.e before navigation; only items it accepts reach the subscriber.
        s notFalse = initCaches.filter(p.e);
        com.synevik.library.pk.k.d(notFalse, "filter { !it }");
        com.synevik.library.ti.d initDisposable = notFalse
                .observeOn(schedulers.b())
                .subscribe(new g() {
                    @Override
                    public final void a(Object it) {
                        // The Boolean itself is not read; userStorage.G() alone picks the screen,
                        // for example true opens the charger map through B1 and false opens the
                        // map through l4.
                        Boolean value = (Boolean) it;
                        if (SplashScreenPresenter.this.userStorage.G()) {
                            SplashScreenPresenter.this.getViewState().B1();
                        } else {
                            SplashScreenPresenter.this.getViewState().l4();
                        }
                    }
                });
        com.synevik.library.pk.k.d(initDisposable, "initCachesError\n        …          }\n            }");
        com.synevik.library.lc.a.s0(disposables, initDisposable);
        com.synevik.library.ti.b processErrorDisposables = this.disposables;
        // Each item from qa.a.b is mapped by ValueExtractor, which reads its c field, and that
        // value is cast to Throwable in ProcessErrorFunction.
        s errorValues = com.synevik.library.qa.a.b(stateChanges)
                .map(ValueExtractor.instance)
                .observeOn(schedulers.b());
        // Local function object bound to this presenter that forwards each Throwable to
        // processError and returns r.a.
        final class ProcessErrorFunction extends com.synevik.library.pk.j implements l {
            @Override
            public final Object invoke(Object obj) {
                Throwable throwable = (Throwable) obj;
                com.synevik.library.pk.k.e(throwable, "p1");
                ((SplashScreenPresenter) this.receiver).processError(throwable);
                return r.a;
            }

            ProcessErrorFunction(SplashScreenPresenter splashScreenPresenter) {
                super(1, splashScreenPresenter, SplashScreenPresenter.class, "processError", "processError(Ljava/lang/Throwable;)V", 0);
            }
        }

        final ProcessErrorFunction processError = new ProcessErrorFunction(this);
        com.synevik.library.ti.d processErrorSubscription = errorValues.subscribe(new com.synevik.library.y7.c(processError));
        com.synevik.library.pk.k.d(processErrorSubscription, "initCachesError\n        …subscribe(::processError)");
        // Given to lc.a.s0 with the same disposables container as the navigation subscription.
        com.synevik.library.lc.a.s0(processErrorDisposables, processErrorSubscription);
    }
}
