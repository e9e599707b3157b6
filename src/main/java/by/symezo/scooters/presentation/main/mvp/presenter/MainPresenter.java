/*
 * Sets up reactive pipelines when the first view attaches, after logging launch analytics, and
 * passes every subscription handle to lc.a.s0 with disposables. Push messages from
 * pushMessageManager are merged with localNotifications and fanned out to cache work, to view
 * calls, and to a ride-finished flow that shows progress and errors. Update state from appUpdater
 * drives an update bar, bar clicks complete an update only in the ready state, and each return to
 * the foreground restarts appUpdater.b(). The view is reached only through getViewState(), and
 * every chain that calls it switches to schedulers.b() first.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import by.symezo.scooters.platform.AppService;
import by.symezo.scooters.presentation.base.mvp.presenter.RxPresenter;

import com.synevik.library.f5.i;
import com.synevik.library.i.a;
import com.synevik.library.k5.c;
import com.synevik.library.k5.j;
import com.synevik.library.k5.k;
import com.synevik.library.k5.m;
import com.synevik.library.k5.r;
import com.synevik.library.o5.t;
import com.synevik.library.p.a0;
import com.synevik.library.p.e0;
import com.synevik.library.p.h;
import com.synevik.library.p.i0;
import com.synevik.library.p.v;
import com.synevik.library.si.s;
import com.synevik.library.ti.d;
import com.synevik.library.u6.b;

import java.util.concurrent.TimeUnit;

import moxy.InjectViewState;

@InjectViewState
public final class MainPresenter extends RxPresenter<b> {

    /**
     * Kept public because EventHandler and ResultHandler read the caches, analytics and appUpdater
     * from outside this class.
     */
    public final com.synevik.library.g5.b commonStorage;
    public final k paymentCardCache;
    public final r walletCache;
    public final c billCache;
    public final m promoCache;
    public final j newsCache;
    public final com.synevik.library.p.b rideManager;
    public final com.synevik.library.p.k authManager;
    public final com.synevik.library.p.j schedulers;
    public final AppService appService;
    public final com.synevik.library.i.c appUpdateChecker;
    public final a appUpdater;
    public final h appReviewer;
    public final com.synevik.library.w5.b pushMessageManager;
    public final com.synevik.library.x4.a analytics;
    public final e0 res;

    /**
     * Nothing in this class pushes into these three; they only feed the pipelines built in
     * onFirstViewAttach.
     */
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> appUpdateBarClicks = new com.synevik.library.sg.c<>();
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> googlePlayClicks = new com.synevik.library.sg.c<>();
    /**
     * Items pushed here join pushMessageManager's messages and pass through the same handlers,
     * including the ride-finished flow.
     */
    public final com.synevik.library.sg.c<com.synevik.library.w5.a.d> localNotifications = new com.synevik.library.sg.c<>();

    public MainPresenter(
            com.synevik.library.g5.b commonStorage,
            k paymentCardCache,
            r walletCache,
            c billCache,
            m promoCache,
            j newsCache,
            com.synevik.library.p.b rideManager,
            com.synevik.library.p.k authManager,
            com.synevik.library.p.j schedulers,
            AppService appService,
            com.synevik.library.i.c appUpdateChecker,
            a appUpdater,
            h appReviewer,
            com.synevik.library.w5.b pushMessageManager,
            com.synevik.library.x4.a analytics,
            e0 res,
            com.synevik.library.w5.c pushTokenManager,
            a0 pushMessageHandler,
            i0 userCityDependentDataLoader,
            v logOutHandler
    ) {
        // Only stores dependencies; no subscription starts until onFirstViewAttach.
        this.commonStorage = commonStorage;
        this.paymentCardCache = paymentCardCache;
        this.walletCache = walletCache;
        this.billCache = billCache;
        this.promoCache = promoCache;
        this.newsCache = newsCache;
        this.rideManager = rideManager;
        this.authManager = authManager;
        this.schedulers = schedulers;
        this.appService = appService;
        this.appUpdateChecker = appUpdateChecker;
        this.appUpdater = appUpdater;
        this.appReviewer = appReviewer;
        this.pushMessageManager = pushMessageManager;
        this.analytics = analytics;
        this.res = res;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Launch is logged on every first attach; FirstLaunch is added only while
        // commonStorage.c() is true, and it is followed by commonStorage.d(false).
        analytics.c(com.synevik.library.x4.a.a_2.Launch);
        if (commonStorage.c()) {
            analytics.c(com.synevik.library.x4.a.a_2.FirstLaunch);
            commonStorage.d(false);
        }

        // ofType keeps only k.b.a states, and distinctUntilChanged drops repeated equal states, so
        // F1 runs once for each change into that state, not for each re-emission.
        d loggedOutDisposable = authManager.getState()
                .distinctUntilChanged()
                .ofType(com.synevik.library.p.k.b.a.class)
                .observeOn(schedulers.b())
                .subscribe(event -> getViewState().F1());
        com.synevik.library.lc.a.s0(disposables, loggedOutDisposable);

        // This merged stream is subscribed several times below, once for each consumer.
        s pushMessagesObservable = com.synevik.library.lc.a.v0(
                s.merge(pushMessageManager.a().map(PayloadMapper.INSTANCE), localNotifications), null, 1, null);

        // Mode 0 runs its cache and analytics work with no scheduler switch; mode 1 below makes
        // view calls after observeOn.
        d pushMessagesDisposable = pushMessagesObservable.subscribe(new EventHandler<>(0, this));
        com.synevik.library.lc.a.s0(disposables, pushMessagesDisposable);

        d pushMessagesUiDisposable = pushMessagesObservable
                .observeOn(schedulers.b())
                .subscribe(new EventHandler<>(1, this));
        com.synevik.library.lc.a.s0(disposables, pushMessagesUiDisposable);

        s rideFinishedMessages = pushMessagesObservable.filter(RideFinishedFilter.INSTANCE);
        // debounce waits for one second with no new message. For example, messages at 0.0s and
        // 0.5s give a single rideManager.g call for the second message's f at about 1.5s, and
        // flatMap passes on the results of calls that overlap.
        s rideFinishedOpResultsObservable = com.synevik.library.lc.a.v0(
                rideFinishedMessages
                        .debounce(1L, TimeUnit.SECONDS)
                        .flatMap(message -> {
                            t rideId = ((com.synevik.library.w5.a.d) message).f;
                            com.synevik.library.pk.k.c(rideId);
                            return rideManager.g(rideId);
                        }), null, 1, null);

        // Each ride-finished message maps to true and each result of rideManager.g maps to false,
        // so progress shows when a message arrives and hides when a result returns. For example,
        // two quick messages give true, true, then a single false.
        d progressDisposable = s.merge(
                        rideFinishedMessages.map(ToTrueMapper.INSTANCE),
                        rideFinishedOpResultsObservable.map(ToFalseMapper.INSTANCE)
                )
                .observeOn(schedulers.b())
                .subscribe(new com.synevik.library.t6.a(new ProgressVisibleFunction(getViewState())));
        com.synevik.library.lc.a.s0(disposables, progressDisposable);

        // Only results that pass f5.j.e reach the view: f5.k.e extracts a value, which is cast to
        // i.a and turned into text by b5.m.a0 using res.
        s failureErrorMessages = rideFinishedOpResultsObservable
                .filter(com.synevik.library.f5.j.e)
                .map(com.synevik.library.f5.k.e)
                .map(it -> com.synevik.library.b5.m.a0((i.a) it, res))
                .observeOn(schedulers.b());
        d errorDisposable = failureErrorMessages.subscribe(
                new com.synevik.library.t6.a(new ShowErrorFunction(getViewState())));
        com.synevik.library.lc.a.s0(disposables, errorDisposable);

        //AppUpdater
        d optionalUpdateDisposable = appUpdater.c()
                .distinctUntilChanged()
                .observeOn(schedulers.b())
                .subscribe(it -> {
                    // distinctUntilChanged above means each state is handled once. DownloadPending
                    // shows its text with a Dismiss action, a.b.a_2.a shows UpdateReady with
                    // Install, and a.b.d or a.b.c hide the bar; any other state leaves the bar
                    // unchanged.
                    a.b state = (a.b) it;
                    if (com.synevik.library.pk.k.a(state, a.b.e.a)) {
                        getViewState().b1(res.h(by.symezo.scooters.R.string.AppUpdate_DownloadPending));
                        getViewState().P1(by.symezo.scooters.R.string.AppUpdate_Dismiss);
                        getViewState().z1(true);
                    } else if (state instanceof a.b.b_2) {
                        // A.b.b_2 rewrites only the text, inserting its a_4 into Downloading; the
                        // action label and visibility set by an earlier state stay as they were.
                        getViewState().b1(res.f(by.symezo.scooters.R.string.AppUpdate_Downloading,
                                ((a.b.b_2) state).a_4));
                    } else if (com.synevik.library.pk.k.a(state, a.b.a_2.a)) {
                        getViewState().b1(res.h(by.symezo.scooters.R.string.AppUpdate_UpdateReady));
                        getViewState().P1(by.symezo.scooters.R.string.AppUpdate_Install);
                        getViewState().z1(true);
                    } else if (com.synevik.library.pk.k.a(state, a.b.d.a)
                            || com.synevik.library.pk.k.a(state, a.b.c.a)) {
                        getViewState().z1(false);
                    }
                });
        com.synevik.library.lc.a.s0(disposables, optionalUpdateDisposable);

        // I0 joins bar clicks with appUpdater.c(), and BarClickFilter drops any click unless the
        // update state is a.b.a_2.a; ResultHandler mode 0 then calls completeUpdate, with no
        // scheduler switch on this chain.
        s completeUpdateClicks = com.synevik.library.lc.a.I0(appUpdateBarClicks, appUpdater.c())
                .filter(new BarClickFilter<>())
                .map(com.synevik.library.b5.s.e);
        d completeUpdateDisposable = completeUpdateClicks.subscribe(new ResultHandler<>(0, this));
        com.synevik.library.lc.a.s0(disposables, completeUpdateDisposable);

        // Mode 1 calls the view's Q0 for each item from appUpdater.d().
        d mandatoryUpdateDisposable = appUpdater.d()
                .observeOn(schedulers.b())
                .subscribe(new ResultHandler<>(1, this));
        com.synevik.library.lc.a.s0(disposables, mandatoryUpdateDisposable);

        // switchMap drops the previous appUpdater.b() subscription each time the app returns to
        // the foreground, so only the latest check reaches j2 through mode 2.
        d appStateDisposable = appService.getAppState()
                .filter(ForegroundFilter.INSTANCE)
                .switchMap(it -> appUpdater.b())
                .observeOn(schedulers.b())
                .subscribe(new ResultHandler<>(2, this));
        com.synevik.library.lc.a.s0(disposables, appStateDisposable);

        // A Google Play click and an emission of appReviewer.b() both lead to the same r0 call.
        d googlePlayDisposable = s.merge(
                        googlePlayClicks,
                        appReviewer.b()
                )
                .observeOn(schedulers.b())
                .subscribe(it -> getViewState().r0());
        com.synevik.library.lc.a.s0(disposables, googlePlayDisposable);

        // Called last, once every pipeline above is subscribed.
        appUpdateChecker.b();
    }
}
