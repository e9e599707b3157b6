/*
 * Presents a map of scooters, bookings, rides and map areas through a Moxy view state. The
 * constructor stores caches, managers and services, creates the click streams, three confirmation
 * modals and the canBook check, and subscribes to nothing. When the first view attaches,
 * onFirstViewAttach binds static click handlers, then links cache, ride-manager, permission and
 * click streams to view-state methods, adding most subscriptions to lifecycleDisposables().
 * Derived streams such as locationAllowed, selectedScooter, bookResult, startRideResult and
 * finishResult are built once and reused by view updates, the shared progress flag, the merged
 * error stream and analytics.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.R;
import by.symezo.scooters.models.OnBoardingType;
import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.platform.AppService;

import com.synevik.library.b7.x;
import com.synevik.library.b7.y;
import com.synevik.library.b7.z;
import com.synevik.library.c7.l;
import com.synevik.library.f5.n;
import com.synevik.library.g5.d;
import com.synevik.library.k5.e;
import com.synevik.library.k5.i;
import com.synevik.library.k5.j;
import com.synevik.library.k5.k;
import com.synevik.library.k5.m;
import com.synevik.library.k5.o;
import com.synevik.library.k5.p;
import com.synevik.library.k5.q;
import com.synevik.library.k5.r;
import com.synevik.library.l5.f;
import com.synevik.library.o5.t;
import com.synevik.library.p.a;
import com.synevik.library.p.b;
import com.synevik.library.p.e0;
import com.synevik.library.p.h0;
import com.synevik.library.p.j0;
import com.synevik.library.si.b0;
import com.synevik.library.si.s;
import com.synevik.library.wi.g;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moxy.InjectViewState;

@InjectViewState
public final class MapPresenter extends BaseMapPresenter<l> {

    public static final int INITIAL_VALUE;

    /**
     * Dependencies are stored exactly as passed to the constructor. gpsProvider is handed only to
     * the superclass and is not kept in a field here.
     */
    public final k paymentCardCache;
    public final com.synevik.library.k5.c billCache;
    public final r walletCache;
    public final q userCache;
    public final d userStorage;
    public final e bookingCache;
    public final p scooterCache;
    public final i mapAreaCache;
    public final m promoCache;
    public final j newsCache;
    public final o rideCache;
    public final b rideManager;
    public final a featureFlagManager;
    public final h0 rideOrderManager;
    public final com.synevik.library.p.j schedulers;
    public final com.synevik.library.x4.a analytics;
    public final com.synevik.library.v5.c notificationService;
    public final com.synevik.library.v5.b notificationFactory;
    public final com.synevik.library.m5.c permissionManager;
    public final f locationSettings;
    public final AppService appService;
    public final j0 userLocationManager;
    public final e0 resources;
    public final com.synevik.library.p.p formatter;
    public final com.synevik.library.d5.d timeSource;

    /**
     * Each click stream is created empty in the constructor. None is subscribed until
     * bindClickEvents and onFirstViewAttach run, and most have several subscribers, one from each
     * of those two places.
     */
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> scanClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> groupRideClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> addScooterClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> inviteClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> reportIssueClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> inviteBannerClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> howToRideBannerClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> unpaidBillsBannerClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> notifsDisabledBannerClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> noPaymentBannerClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> certificateBannerClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuAccountClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuPaymentClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuCertificatesClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuRideHistoryClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuSubscriptionsClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuHelpClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> chargerModeClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuWebsiteClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuInstagramClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> menuFacebookClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> appVersionClicks;
    /**
     * Book and unbook clicks carry an o5.v, the same type that onQrScanned emits and that
     * rideManager.b takes. The modal confirmations are later paired with the latest of these
     * values through withLatestFrom.
     */
    public final com.synevik.library.sg.c<com.synevik.library.o5.v> bookClicks;
    public final com.synevik.library.sg.c<com.synevik.library.o5.v> unBookClicks;

    /**
     * Each modal is passed to registerModal in the constructor. Its s() is subscribed to a click
     * stream to open it, and its q() or r() stream emits the confirmation that starts the matching
     * action.
     */
    public final com.synevik.library.w.a bookConfirmationModal;
    public final com.synevik.library.w.a unBookConfirmationModal;
    public final com.synevik.library.w.a payUnpaidBillModal;

    /**
     * Built once in the constructor from firstOrError, so each subscriber gets one snapshot
     * decision rather than a live value. The selection pipeline asks it again for every newly
     * selected scooter.
     */
    public final b0<Boolean> canBook;

    /**
     * startRideOnboardedClicks is also pushed by the presenter itself, from the start-ride
     * decision in onFirstViewAttach, and not only by outside callers.
     */
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> startRideOnboardedClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> startRideMoneyFreezeConfirms;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> pauseRideClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> resumeRideClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> confirmResumeRideClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> confirmPauseClicks;
    /**
     * finishRideClicks and confirmFinishRideClicks carry gc.b values. The finish pipeline accepts
     * only a gc.c, routed to rideManager.c with its ride id, or gc.a.a, routed to rideManager.m();
     * any other value throws dk.i.
     */
    public final com.synevik.library.sg.c<com.synevik.library.gc.b<t>> finishRideClicks;
    public final com.synevik.library.sg.c<com.synevik.library.dk.r> finishRidesClicks;
    public final com.synevik.library.sg.c<com.synevik.library.gc.b<t>> confirmFinishRideClicks;

    static {
        INITIAL_VALUE = 0;
        new MapPresenter.Companion(null);
    }

    /**
     * Only stores state and builds streams; nothing is subscribed here, so no cache is read and no
     * view method runs until onFirstViewAttach.
     */
    public MapPresenter(
            final k paymentCardCache,
            final com.synevik.library.k5.c billCache,
            final r walletCache,
            final q userCache,
            final d userStorage,
            final e bookingCache,
            final p scooterCache,
            final i mapAreaCache,
            final m promoCache,
            final j newsCache,
            final o rideCache,
            final b rideManager,
            final a featureFlagManager,
            final h0 rideOrderManager,
            final com.synevik.library.p.j schedulers,
            final com.synevik.library.x4.a analytics,
            final com.synevik.library.v5.c notificationService,
            final com.synevik.library.v5.b notificationFactory,
            final com.synevik.library.m5.c permissionManager,
            final f locationSettings,
            final com.synevik.library.l5.m gpsProvider,
            final AppService appService,
            final j0 userLocationManager,
            final e0 res,
            final com.synevik.library.p.p formatter,
            final com.synevik.library.d5.d time
    ) {
        // The superclass receives userCache, gpsProvider, userLocationManager, permissionManager,
        // locationSettings, schedulers and analytics. The same objects, except gpsProvider, are
        // also kept in this class's own fields.
        super(userCache, gpsProvider, userLocationManager, permissionManager, locationSettings, schedulers, analytics);

        this.paymentCardCache = paymentCardCache;
        this.billCache = billCache;
        this.walletCache = walletCache;
        this.userCache = userCache;
        this.userStorage = userStorage;
        this.bookingCache = bookingCache;
        this.scooterCache = scooterCache;
        this.mapAreaCache = mapAreaCache;
        this.promoCache = promoCache;
        this.newsCache = newsCache;
        this.rideCache = rideCache;
        this.rideManager = rideManager;
        this.featureFlagManager = featureFlagManager;
        this.rideOrderManager = rideOrderManager;
        this.schedulers = schedulers;
        this.analytics = analytics;
        this.notificationService = notificationService;
        this.notificationFactory = notificationFactory;
        this.permissionManager = permissionManager;
        this.locationSettings = locationSettings;
        this.appService = appService;
        this.userLocationManager = userLocationManager;
        this.resources = res;
        this.formatter = formatter;
        this.timeSource = time;

        scanClicks = new com.synevik.library.sg.c<>();
        groupRideClicks = new com.synevik.library.sg.c<>();
        addScooterClicks = new com.synevik.library.sg.c<>();
        inviteClicks = new com.synevik.library.sg.c<>();
        reportIssueClicks = new com.synevik.library.sg.c<>();
        inviteBannerClicks = new com.synevik.library.sg.c<>();
        howToRideBannerClicks = new com.synevik.library.sg.c<>();
        unpaidBillsBannerClicks = new com.synevik.library.sg.c<>();
        notifsDisabledBannerClicks = new com.synevik.library.sg.c<>();
        noPaymentBannerClicks = new com.synevik.library.sg.c<>();
        certificateBannerClicks = new com.synevik.library.sg.c<>();
        menuAccountClicks = new com.synevik.library.sg.c<>();
        menuPaymentClicks = new com.synevik.library.sg.c<>();
        menuCertificatesClicks = new com.synevik.library.sg.c<>();
        menuRideHistoryClicks = new com.synevik.library.sg.c<>();
        menuSubscriptionsClicks = new com.synevik.library.sg.c<>();
        menuHelpClicks = new com.synevik.library.sg.c<>();
        chargerModeClicks = new com.synevik.library.sg.c<>();
        menuWebsiteClicks = new com.synevik.library.sg.c<>();
        menuInstagramClicks = new com.synevik.library.sg.c<>();
        menuFacebookClicks = new com.synevik.library.sg.c<>();
        appVersionClicks = new com.synevik.library.sg.c<>();
        bookClicks = new com.synevik.library.sg.c<>();
        unBookClicks = new com.synevik.library.sg.c<>();

        // The book and unbook modals differ only in their three texts and their tag. The
        // unpaid-bill modal below has no title and passes 75 where these two pass 74.
        final com.synevik.library.w.a bookModal = new com.synevik.library.w.a(
                R.string.book_title,
                null,
                R.string.book_message,
                null,
                R.string.book_button,
                R.string.back,
                false,
                "BookScooterConfirmation",
                74,
                null
        );
        // The modal is registered with the base presenter before it is stored in its final field,
        // and the stored object is the same instance that was registered.
        registerModal(bookModal);
        bookConfirmationModal = bookModal;

        final com.synevik.library.w.a unBookModal = new com.synevik.library.w.a(
                R.string.book_cancel_title,
                null,
                R.string.book_cancel_message,
                null,
                R.string.book_cancel_button,
                R.string.back,
                false,
                "UnBookScooterConfirmation",
                74,
                null
        );
        registerModal(unBookModal);
        unBookConfirmationModal = unBookModal;

        // Opened by unpaidBillsBannerClicks and also fed content from billCache.l() in
        // onFirstViewAttach. Its r() stream starts the payment that produces payBillsResult.
        final com.synevik.library.w.a unpaidBillModal = new com.synevik.library.w.a(
                null,
                null,
                R.string.Modal_UnpaidBill_Message,
                null,
                R.string.Modal_UnpaidBill_Pay,
                R.string.cancel,
                false,
                "PayUnpaidBill",
                75,
                null
        );
        registerModal(unpaidBillModal);
        payUnpaidBillModal = unpaidBillModal;

        // combineLatest emits nothing until bookings, debts, card state and wallet have each
        // emitted once. firstOrError then takes the first combination, so a source that completes
        // without emitting makes this single fail instead of answering.
        final b0 canBookSingle = s.combineLatest(
                bookingCache.v(),
                billCache.R(),
                paymentCardCache.V(),
                walletCache.r(),
                new com.synevik.library.wi.i() {
                    @Override
                    public Object a(final Object bookingsValue, final Object hasDebtsValue,
                                    final Object hasPayableCardValue, final Object walletValue) {
                        // The values are cast and then unboxed, so each source must emit a
                        // non-null value of the expected type; otherwise this function throws.
                        final List bookings = (List) bookingsValue;
                        final Boolean hasDebts = (Boolean) hasDebtsValue;
                        final Boolean hasPayableCard = (Boolean) hasPayableCardValue;
                        final com.synevik.library.q5.v wallet = (com.synevik.library.q5.v) walletValue;

                        // When userStorage.G() returns true, booking is allowed and none of the
                        // checks below are run.
                        if (MapPresenter.this.userStorage.G()) {
                            return true;
                        }

                        // The limit of 2 matches the 2 passed with the booking count to the view's
                        // Z in onFirstViewAttach. For example, 2 existing bookings give false, and
                        // 1 booking moves on to the payment checks.
                        if (bookings.size() >= 2) {
                            return false;
                        }

                        // Booking needs either a payable card or a wallet.d() value above zero.
                        // For example, no card with wallet.d() of 0 gives false; no card with 5
                        // moves on; a card moves on whatever wallet.d() is.
                        if (!hasPayableCard && wallet.d().compareTo(BigDecimal.ZERO) <= 0) {
                            return false;
                        }

                        // Debts are checked last. With 0 bookings and a card but hasDebts true the
                        // result is still false; only when every check passes does the function
                        // reach the final true.
                        if (hasDebts) {
                            return false;
                        }

                        return true;
                    }
                }
        ).firstOrError();
        canBook = canBookSingle;

        // These streams are built after canBook but follow the same rule: they are created empty
        // and only gain subscribers in onFirstViewAttach.
        startRideOnboardedClicks = new com.synevik.library.sg.c<>();
        startRideMoneyFreezeConfirms = new com.synevik.library.sg.c<>();
        pauseRideClicks = new com.synevik.library.sg.c<>();
        resumeRideClicks = new com.synevik.library.sg.c<>();
        confirmResumeRideClicks = new com.synevik.library.sg.c<>();
        confirmPauseClicks = new com.synevik.library.sg.c<>();
        finishRideClicks = new com.synevik.library.sg.c<>();
        finishRidesClicks = new com.synevik.library.sg.c<>();
        confirmFinishRideClicks = new com.synevik.library.sg.c<>();
    }

    /**
     * Subscribes each click stream to a static handler and adds the result to disposables, not to
     * lifecycleDisposables(). It runs once from onFirstViewAttach, and the same streams gain
     * further subscribers there.
     */
    private void bindClickEvents() {
        com.synevik.library.lc.a.s0(disposables, scanClicks.subscribe(MapPresenter$q.p));
        com.synevik.library.lc.a.s0(disposables, groupRideClicks.subscribe(MapPresenter$q.x));
        com.synevik.library.lc.a.s0(disposables, addScooterClicks.subscribe(MapPresenter$q.y));
        com.synevik.library.lc.a.s0(disposables, inviteClicks.subscribe(MapPresenter$q.z));
        com.synevik.library.lc.a.s0(disposables, reportIssueClicks.subscribe(MapPresenter$q.A));
        com.synevik.library.lc.a.s0(disposables, inviteBannerClicks.subscribe(MapPresenter$q.B));
        com.synevik.library.lc.a.s0(disposables, howToRideBannerClicks.subscribe(MapPresenter$q.C));
        com.synevik.library.lc.a.s0(disposables, unpaidBillsBannerClicks.subscribe(MapPresenter$q.D));
        com.synevik.library.lc.a.s0(disposables, notifsDisabledBannerClicks.subscribe(MapPresenter$q.E));
        com.synevik.library.lc.a.s0(disposables, noPaymentBannerClicks.subscribe(MapPresenter$q.f));
        com.synevik.library.lc.a.s0(disposables, certificateBannerClicks.subscribe(MapPresenter$q.g));
        com.synevik.library.lc.a.s0(disposables, menuAccountClicks.subscribe(MapPresenter$q.h));
        com.synevik.library.lc.a.s0(disposables, menuPaymentClicks.subscribe(MapPresenter$q.i));
        com.synevik.library.lc.a.s0(disposables, menuCertificatesClicks.subscribe(MapPresenter$q.j));
        com.synevik.library.lc.a.s0(disposables, menuRideHistoryClicks.subscribe(MapPresenter$q.k_3));
        com.synevik.library.lc.a.s0(disposables, menuSubscriptionsClicks.subscribe(MapPresenter$q.l));
        com.synevik.library.lc.a.s0(disposables, menuHelpClicks.subscribe(MapPresenter$q.m));
        com.synevik.library.lc.a.s0(disposables, chargerModeClicks.subscribe(MapPresenter$q.n));
        com.synevik.library.lc.a.s0(disposables, menuWebsiteClicks.subscribe(MapPresenter$q.o));
        com.synevik.library.lc.a.s0(disposables, menuInstagramClicks.subscribe(MapPresenter$q.q));
        com.synevik.library.lc.a.s0(disposables, menuFacebookClicks.subscribe(MapPresenter$q.r));
        // Book and unbook clicks carry o5.v values and use MapPresenter$e handlers, while the
        // plain clicks use MapPresenter$q handlers.
        com.synevik.library.lc.a.s0(disposables, bookClicks.subscribe(MapPresenter$e.f));
        com.synevik.library.lc.a.s0(disposables, unBookClicks.subscribe(MapPresenter$e.g));
        com.synevik.library.lc.a.s0(disposables, pauseRideClicks.subscribe(MapPresenter$q.s));
        com.synevik.library.lc.a.s0(disposables, resumeRideClicks.subscribe(MapPresenter$q.t));
        com.synevik.library.lc.a.s0(disposables, confirmResumeRideClicks.subscribe(MapPresenter$q.u));
        com.synevik.library.lc.a.s0(disposables, confirmPauseClicks.subscribe(MapPresenter$q.v));
        // The finish streams carry gc.b values and so use their own MapPresenter$y and
        // MapPresenter$z handlers.
        com.synevik.library.lc.a.s0(disposables, finishRideClicks.subscribe(MapPresenter$y.e));
        com.synevik.library.lc.a.s0(disposables, finishRidesClicks.subscribe(MapPresenter$q.w));
        com.synevik.library.lc.a.s0(disposables, confirmFinishRideClicks.subscribe(MapPresenter$z.e));
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        bindClickEvents();

        // skip(1) drops the first app state that passes MapPresenter$l.f. For example, of three
        // such states, only the second and third call rideCache.f().
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                appService.getAppState()
                        .filter(MapPresenter$l.f)
                        .skip(1L)
                        .subscribe(new g() {
                            @Override
                            public void a(final Object appState) {
                                com.synevik.library.b5.m.C(rideCache.f(), null, 1);
                            }
                        })
        );

        // Reload clicks from the base presenter are handled by MapPresenter$f with code 26.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                onReloadClick().subscribe(new MapPresenter$f(26, this))
        );

        // promoCache.F() feeds two view updates: one through qa.a.b to MapPresenter$s1, and one
        // mapped by MapPresenter$a2.e to MapPresenter$j2.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.qa.a.b(promoCache.F())
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$s1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                promoCache.F()
                        .map(MapPresenter$a2.e)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$j2(getViewState())))
        );

        // reportIssueClicks now has two subscribers: MapPresenter$q.A from bindClickEvents and
        // MapPresenter$f with code 28 from here.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                reportIssueClicks.subscribe(new MapPresenter$f(28, this))
        );

        // Location permission and both user-location streams are combined by MapPresenter$u2.a.
        // distinctUntilChanged skips a combined value equal to the previous one, so
        // MapPresenter$s(2) runs only on real changes.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                s.combineLatest(
                        permissionManager.b(com.synevik.library.m5.b.Location),
                        userLocationManager.a(),
                        userLocationManager.b(),
                        MapPresenter$u2.a
                )
                        .distinctUntilChanged()
                        .observeOn(schedulers.b())
                        .subscribe(new MapPresenter$s(2, this))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                userCache.d()
                        .map(MapPresenter$l0.e)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$n0(getViewState())))
        );

        getViewState().a1("3.18.2");

        // Each MapPresenter$f is built with a distinct integer and this presenter. Across this
        // method the codes 0 to 28 each appear exactly once, so every code names one subscription.
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuAccountClicks.subscribe(new MapPresenter$f(3, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuPaymentClicks.subscribe(new MapPresenter$f(11, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuCertificatesClicks.subscribe(new MapPresenter$f(15, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuRideHistoryClicks.subscribe(new MapPresenter$f(16, this)));
        // Unlike the other menu items, subscription clicks go to the static MapPresenter$c1.e,
        // which is not given this presenter.
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuSubscriptionsClicks.subscribe(MapPresenter$c1.e));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuHelpClicks.subscribe(new MapPresenter$f(17, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), chargerModeClicks.subscribe(new MapPresenter$f(18, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuWebsiteClicks.subscribe(new MapPresenter$f(19, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuInstagramClicks.subscribe(new MapPresenter$f(20, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), menuFacebookClicks.subscribe(new MapPresenter$f(21, this)));

        // Invite clicks from the menu and from the banner are merged, so both reach the single
        // handler with code 22.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                s.merge(inviteClicks, inviteBannerClicks).subscribe(new MapPresenter$f(22, this))
        );

        getViewState().n2(com.synevik.library.p.o.ReportIssue.a());

        // Permission and location settings are combined by MapPresenter$f3.a and repeats are
        // dropped. The result, wrapped by lc.a.v0 like the other reused streams here, feeds a
        // banner, the combined banner state and analytics.
        final s locationAllowed = com.synevik.library.lc.a.v0(
                s.combineLatest(
                        permissionManager.b(com.synevik.library.m5.b.Location),
                        locationSettings.b(),
                        MapPresenter$f3.a
                ).distinctUntilChanged(),
                null, 1, null
        );

        // Each app state passing MapPresenter$l.g re-reads notificationService.e().
        // distinctUntilChanged passes only changes, so subscribers see a new value only when that
        // reading differs from the last one.
        final s notificationsEnabled = com.synevik.library.lc.a.v0(
                appService.getAppState()
                        .filter(MapPresenter$l.g)
                        .map(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object appState) {
                                return MapPresenter.this.notificationService.e();
                            }
                        })
                        .distinctUntilChanged(),
                null, 1, null
        );

        // Banner visibility comes from three single-value mappings: locationAllowed through
        // MapPresenter$k.f, notificationsEnabled through k.g and card state through k.h, each into
        // its own view method.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                locationAllowed
                        .map(MapPresenter$k.f)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$d1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                notificationsEnabled
                        .map(MapPresenter$k.g)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$e1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                paymentCardCache.V()
                        .map(MapPresenter$k.h)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$f1(getViewState())))
        );

        // billCache.l() feeds two pipelines: this one through MapPresenter$d0 and
        // MapPresenter$a(1) to MapPresenter$h1, and a later one through MapPresenter$e0 and
        // MapPresenter$a(0) to the unpaid-bill modal.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                billCache.l()
                        .switchMap(new MapPresenter$d0())
                        .map(new MapPresenter$a<>(1, this))
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$h1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                billCache.R()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$i1(getViewState())))
        );

        // Each emitted list from newsCache.C() is passed whole to the view's Z2 on the
        // schedulers.b() scheduler.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                newsCache.C()
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object value) {
                                final List news = (List) value;
                                final l viewState = getViewState();
                                viewState.Z2(news);
                            }
                        })
        );

        // How-to-ride banner clicks are mapped by MapPresenter$k1.e and sent straight to the view
        // without observeOn, so they run on the thread the click was pushed from.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                howToRideBannerClicks
                        .map(MapPresenter$k1.e)
                        .subscribe(new z(new MapPresenter$l1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                notifsDisabledBannerClicks.subscribe(new MapPresenter$f(23, this))
        );

        // The same noPaymentBannerClicks and feature-flag stream go to both b5.m.k and b5.m.j;
        // what each passes on decides whether handler 24 or handler 25 runs.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.b5.m.k(noPaymentBannerClicks, featureFlagManager.a())
                        .subscribe(new MapPresenter$f(24, this))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.b5.m.j(noPaymentBannerClicks, featureFlagManager.a())
                        .subscribe(new MapPresenter$f(25, this))
        );

        // userCache.d() is mapped by MapPresenter$c with codes 1, 2, 3 and 4 for separate view
        // methods, and code 0 is used for the pause flow.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                userCache.d()
                        .map(new MapPresenter$c<>(1, this))
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$m1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                userCache.d()
                        .map(new MapPresenter$c<>(2, this))
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$n1(getViewState())))
        );

        // On each certificate banner click, the promo chain below produces at most one promo.
        // switchMapMaybe drops the click when the chain yields nothing and cancels any earlier
        // lookup still running.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                certificateBannerClicks
                        .switchMapMaybe(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object click) {
                                // firstOrError takes the first value promoCache.F() emits to this
                                // subscription, not a live list.
                                final b0 firstUnread = MapPresenter.this.promoCache.F().firstOrError();
                                // The value is narrowed through hc.b.e, a check against gc.c and
                                // hc.d.e. When any step yields nothing, no promo reaches
                                // promoCache.h.
                                final com.synevik.library.si.m somePromo = firstUnread.d(com.synevik.library.hc.b.e)
                                        .e(new com.synevik.library.yi.a.l<>(com.synevik.library.gc.c.class));
                                final com.synevik.library.si.m promo = somePromo.e(com.synevik.library.hc.d.e);
                                return promo;
                            }
                        })
                        .switchMap(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                // promo.b() is passed to promoCache.h. switchMap cancels the call
                                // for an earlier promo when a newer click produces another one.
                                final com.synevik.library.q5.l promo = (com.synevik.library.q5.l) value;
                                return MapPresenter.this.promoCache.h(promo.b());
                            }
                        })
                        .subscribe()
        );

        // Certificate banner clicks also go to handlers 27 and 14, besides the promo pipeline
        // above.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                certificateBannerClicks.subscribe(new MapPresenter$f(27, this))
        );

        // rideManager.e() drives two view methods, MapPresenter$q1 and MapPresenter$u1.
        // rideManager.a() drives several more, each through its own MapPresenter$g mapper.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.e()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$q1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.a()
                        .map(MapPresenter$g.f)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$r1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.a()
                        .map(MapPresenter$g.g)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$t1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.e()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$u1(getViewState())))
        );

        // Only this rideManager.a() pipeline drops repeated mapped values before reaching the
        // view.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.a()
                        .map(MapPresenter$g.h)
                        .distinctUntilChanged()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$v1(getViewState())))
        );

        // Six inputs are combined by MapPresenter$x1.a into one banner state. Debts pass through
        // MapPresenter$k.i and the wallet through MapPresenter$w1.e first; nothing is emitted
        // until all six have a value.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                s.combineLatest(
                        locationAllowed,
                        notificationsEnabled,
                        paymentCardCache.V(),
                        billCache.R()
                                .map(MapPresenter$k.i),
                        walletCache.r()
                                .map(MapPresenter$w1.e),
                        rideManager.d(),
                        MapPresenter$x1.a
                )
                        .distinctUntilChanged()
                        .observeOn(schedulers.b())
                        .subscribe(new MapPresenter$s(0, this))
        );

        // Bookings are mapped by MapPresenter$y1.e, and only changed results reach
        // MapPresenter$z1.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                bookingCache.v()
                        .map(MapPresenter$y1.e)
                        .distinctUntilChanged()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$z1(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                bookingCache.v()
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object value) {
                                final List bookings = (List) value;
                                // The 2 sent with the booking count is the same limit canBook
                                // uses. For example, 1 booking gives Z(1, 2), and 2 bookings give
                                // Z(2, 2), the count at which canBook answers false.
                                MapPresenter.this.getViewState().Z(bookings.size(), 2);
                            }
                        })
        );

        // A book click only opens the confirmation modal; booking starts from the modal's q()
        // stream below.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                bookClicks.subscribe(bookConfirmationModal.s())
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                unBookClicks.subscribe(unBookConfirmationModal.s())
        );

        // The same b5.t.e mapper is used by the unbook-modal pipeline and the ride-order pipeline.
        final com.synevik.library.b5.t pairFirst = com.synevik.library.b5.t.e;

        // Unbook clicks are joined with bookings by lc.a.I0, filtered by MapPresenter$b0, mapped
        // by pairFirst and sent to the modal's p() stream.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.lc.a.I0(bookingCache.v(), unBookClicks)
                        .filter(new MapPresenter$b0<>())
                        .map(pairFirst)
                        .observeOn(schedulers.b())
                        .subscribe(unBookConfirmationModal.p())
        );

        // A book confirmation is paired with the latest book click. withLatestFrom drops
        // confirmations that come before any click, and switchMap cancels a booking still running
        // when a new confirmation arrives. The result feeds selection, progress, errors and a
        // handler.
        final s bookResult = com.synevik.library.lc.a.v0(
                bookConfirmationModal.q()
                        .withLatestFrom(bookClicks, MapPresenter$b.b)
                        .switchMap(new MapPresenter$d(0, this)),
                null, 1, null
        );

        // Built the same way as bookResult, pairing unbook confirmations with the latest unbook
        // click and using MapPresenter$d with code 1.
        final s unBookResult = com.synevik.library.lc.a.v0(
                unBookConfirmationModal.q()
                        .withLatestFrom(unBookClicks, MapPresenter$b.c)
                        .switchMap(new MapPresenter$d(1, this)),
                null, 1, null
        );

        // These two are reused for every action result: the filter keeps the results it accepts,
        // and successValue maps them before they reach selection, handlers and analytics.
        final com.synevik.library.f5.m successFilter = com.synevik.library.f5.m.e;
        final n successValue = n.e;

        // Five sources feed the selection: marker clicks, map clicks, selection resets, and book
        // and unbook successes. Each is first mapped into the selection's value type. Adding a
        // source means enlarging this array.
        final s[] selectionSources = new s[5];
        selectionSources[0] = com.synevik.library.b5.z.b(onScooterMarkerClick(), 0L, 1).map(MapPresenter$h3.e);
        selectionSources[1] = onMapClick().map(MapPresenter$i3.e);
        selectionSources[2] = onSelectionReset().map(MapPresenter$o.f);
        selectionSources[3] = bookResult.filter(successFilter).map(successValue).map(MapPresenter$o.g);
        selectionSources[4] = unBookResult.filter(successFilter).map(successValue).map(MapPresenter$o.h);

        // startWithItem emits gc.a.a before any source does, so subscribers get a value at once.
        // gc.a.a is also the value that the finish pipeline treats as having no ride id.
        final s selectedScooter = com.synevik.library.lc.a.v0(
                s.merge(com.synevik.library.ek.j.d(selectionSources))
                        .startWithItem(com.synevik.library.gc.a.a),
                null, 1, null
        );

        // canBook is asked again for each selected scooter, and the answer is paired with that
        // scooter. switchMapSingle drops the answer for an older selection when a newer one
        // arrives, so o4 always gets the latest scooter.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.qa.a.b(selectedScooter)
                        .switchMapSingle(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                final com.synevik.library.q5.p scooter = (com.synevik.library.q5.p) value;
                                return MapPresenter.this.canBook.h(new com.synevik.library.b7.r<>(scooter));
                            }
                        })
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object value) {
                                final com.synevik.library.dk.j pair = (com.synevik.library.dk.j) value;
                                final com.synevik.library.q5.p scooter = (com.synevik.library.q5.p) pair.e;
                                final Boolean canBookScooter = (Boolean) pair.f;

                                final l viewState = MapPresenter.this.getViewState();
                                viewState.o4(scooter, canBookScooter);
                            }
                        })
        );

        // Scooters and the selection are combined by nj.a.a and repeats are dropped before
        // mapping. whenMapReady holds the result back until the map is ready.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                whenMapReady(
                        s.combineLatest(scooterCache.u(), selectedScooter, com.synevik.library.nj.a.a)
                                .distinctUntilChanged()
                                .map(MapPresenter$e2.e)
                )
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$f2(getViewState())))
        );

        // Each area list is turned into one MapArea per polygon, with colours chosen by the area
        // type. whenMapReady holds the result back until the map is ready.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                whenMapReady(
                        mapAreaCache.k()
                                .distinctUntilChanged()
                                .map(new com.synevik.library.wi.o() {
                                    @Override
                                    public Object apply(final Object value) {
                                        final Iterable areas = (List) value;

                                        // Each area polygon is paired with the type of its area.
                                        final ArrayList typedPolygons = new ArrayList<>();
                                        // Pass one flattens the list: every polygon of an area
                                        // becomes an (area type, polygon) pair, in area order.
                                        for (com.synevik.library.q5.a area : (Iterable<com.synevik.library.q5.a>) areas) {
                                            final Iterable polygons = area.a();
                                            final ArrayList areaPolygons = new ArrayList<>(com.synevik.library.ek.k.i(polygons, 10));
                                            for (List polygon : (Iterable<List>) polygons) {
                                                // area.b() is read inside the loop, so every pair
                                                // built for one area carries that area's type.
                                                final com.synevik.library.q5.a.a_2 areaType = area.b();
                                                areaPolygons.add(new com.synevik.library.dk.j(areaType, polygon));
                                            }
                                            com.synevik.library.ek.o.l(typedPolygons, areaPolygons);
                                        }

                                        final ArrayList mapAreas = new ArrayList<>(com.synevik.library.ek.k.i(typedPolygons, 10));
                                        for (com.synevik.library.dk.j typedPolygon : (ArrayList<com.synevik.library.dk.j>) typedPolygons) {
                                            final com.synevik.library.q5.a.a_2 areaType = (com.synevik.library.q5.a.a_2) typedPolygon.e;
                                            final List points = (List) typedPolygon.f;
                                            // Pass two picks colours by ordinal. For example, an
                                            // ordinal-0 area with two polygons gives two MapArea
                                            // values with the permitted colours, and an ordinal-1
                                            // area gives the forbidden colours.
                                            final int ordinal = areaType.ordinal();
                                            final com.synevik.library.dk.j colors;
                                            if (ordinal != 0) {
                                                if (ordinal != 1) {
                                                    // Any ordinal other than 0 or 1 throws dk.i inside
                                                    // map, so a new area type needs its own colour
                                                    // branch before it reaches this code.
                                                    throw new com.synevik.library.dk.i();
                                                }
                                                colors = new com.synevik.library.dk.j<>(
                                                        R.color.mapForbiddenArea,
                                                        R.color.mapForbiddenAreaBorder
                                                );
                                            } else {
                                                colors = new com.synevik.library.dk.j<>(
                                                        R.color.mapPermittedArea,
                                                        R.color.mapPermittedAreaBorder
                                                );
                                            }
                                            final int fillColorRes = ((Number) colors.e).intValue();
                                            final int strokeColorRes = ((Number) colors.f).intValue();
                                            // One MapArea is made per polygon, so an area with
                                            // three polygons gives three entries in the list sent
                                            // to MapPresenter$h2.
                                            mapAreas.add(new MapArea(points, fillColorRes, strokeColorRes));
                                        }
                                        return mapAreas;
                                    }
                                })
                )
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$h2(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                userCache.d()
                        .map(new MapPresenter$c<>(3, this))
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$i2(getViewState())))
        );

        // Each selection value is also mapped by MapPresenter$k2.e for MapPresenter$l2, with no
        // canBook lookup.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                selectedScooter
                        .map(MapPresenter$k2.e)
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$l2(getViewState())))
        );

        // Scan, group-ride and add-scooter clicks are each mapped to a Boolean, used below as
        // groupRide, and merged. The merged stream passes through b5.z.b with 0L and 1, as marker
        // clicks do.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.b5.z.b(
                        s.merge(
                                scanClicks.map(MapPresenter$m.f),
                                groupRideClicks.map(MapPresenter$m.g),
                                addScooterClicks.map(MapPresenter$m.h)
                        ),
                        0L, 1
                )
                        .switchMapSingle(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                final Boolean groupRide = (Boolean) value;
                                final s userStream = MapPresenter.this.userCache.d();
                                final s walletStream = MapPresenter.this.walletCache.r();
                                final s cardStream = MapPresenter.this.paymentCardCache.V();

                                // firstOrError takes one snapshot of user, wallet and card state
                                // per click, and h pairs it with the groupRide flag for the
                                // decision below.
                                return s.combineLatest(userStream, walletStream, cardStream, com.synevik.library.nj.b.a)
                                        .firstOrError()
                                        .h(new com.synevik.library.b7.s<>(groupRide));
                            }
                        })
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object value) {
                                final com.synevik.library.dk.j pair = (com.synevik.library.dk.j) value;
                                final Boolean groupRide = (Boolean) pair.e;
                                final com.synevik.library.dk.n triple = (com.synevik.library.dk.n) pair.f;
                                final User user = (User) triple.e;
                                final com.synevik.library.q5.v wallet = (com.synevik.library.q5.v) triple.f;
                                final boolean hasPayableCard = (Boolean) triple.g;

                                // For example, with wallet.d() of 1.00 and a minimum of 2.00, a
                                // solo ride without a payable card sets this true; with a card it
                                // is false. For a group ride, wallet.a() takes the card's place.
                                final boolean showWalletDebt = wallet.d().compareTo(user.getRideStartMinAmount()) < 0
                                        && (groupRide ? !wallet.a() : !hasPayableCard);

                                // Checks run in a fixed order: group-ride onboarding through
                                // userStorage.C(), then solo onboarding through userStorage.R(),
                                // then the wallet check, and only then the start. Reordering them
                                // would show the wallet message before onboarding.
                                if (groupRide && !MapPresenter.this.userStorage.C()) {
                                    MapPresenter.this.getViewState().A2();
                                } else if (!groupRide && !MapPresenter.this.userStorage.R()) {
                                    MapPresenter.this.getViewState().p2(OnBoardingType.StartRide);
                                } else if (showWalletDebt) {
                                    MapPresenter.this.getViewState().n0();
                                } else {
                                    // Pushing into startRideOnboardedClicks starts the pipeline
                                    // below; nothing else is done in this handler.
                                    com.synevik.library.b5.m.A(MapPresenter.this.startRideOnboardedClicks);
                                }
                            }
                        })
        );

        // Each start request passes through MapPresenter$j with code 0 and the filter
        // MapPresenter$n.f. flatMapSingle then takes one snapshot of five streams, combined by
        // b7.t, and hands it to MapPresenter$s(1).
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                startRideOnboardedClicks
                        .switchMapSingle(new MapPresenter$j<>(0, this))
                        .filter(MapPresenter$n.f)
                        .flatMapSingle(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object permissionResult) {
                                return s.combineLatest(
                                        MapPresenter.this.featureFlagManager.b(),
                                        MapPresenter.this.userCache.d(),
                                        MapPresenter.this.paymentCardCache.V(),
                                        MapPresenter.this.walletCache.r(),
                                        MapPresenter.this.rideManager.e(),
                                        new com.synevik.library.b7.t(this)
                                ).firstOrError();
                            }
                        })
                        .observeOn(schedulers.b())
                        .subscribe(new MapPresenter$s(1, this))
        );

        // Money-freeze confirmations go through MapPresenter$j with code 1 and MapPresenter$n.g,
        // and each one that passes calls the view's o().
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                startRideMoneyFreezeConfirms
                        .switchMapSingle(new MapPresenter$j<>(1, this))
                        .filter(MapPresenter$n.g)
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object permissionResult) {
                                MapPresenter.this.getViewState().o();
                            }
                        })
        );

        // Each scanned o5.v starts rideManager.b, whose results are mapped by y together with that
        // id. switchMap cancels a start still running when a new scan arrives. The result feeds
        // progress, errors, bill reload and analytics.
        final s startRideResult = com.synevik.library.lc.a.v0(
                onQrScanned().switchMap(new com.synevik.library.wi.o() {
                    @Override
                    public Object apply(final Object value) {
                        final com.synevik.library.o5.v scooterId = (com.synevik.library.o5.v) value;
                        return MapPresenter.this.rideManager.b(scooterId).map(new y<>(scooterId));
                    }
                }),
                null, 1, null
        );

        // Each start result kept by MapPresenter$a0 is mapped by f5.l.e and then calls
        // billCache.f() through b5.m.C.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                startRideResult
                        .filter(new MapPresenter$a0<>())
                        .map(com.synevik.library.f5.l.e)
                        .subscribe(new g() {
                            @Override
                            public void a(final Object failure) {
                                com.synevik.library.b5.m.C(MapPresenter.this.billCache.f(), null, 1);
                            }
                        })
        );

        // Ride lists passing MapPresenter$t.h are mapped by MapPresenter$r2.e, shown through Y and
        // D1, and announced through notificationFactory.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.a()
                        .filter(MapPresenter$t.h)
                        .map(MapPresenter$r2.e)
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object value) {
                                final List activeRides = (List) value;
                                final l viewState = MapPresenter.this.getViewState();

                                viewState.Y(activeRides);
                                // Exactly one ride passes 1, any other count passes 2. For
                                // example, 1 ride gives D1(1), 3 rides give D1(2), and an empty
                                // list also gives D1(2).
                                MapPresenter.this.getViewState().D1(activeRides.size() != 1 ? 2 : 1);

                                final MapPresenter presenter = MapPresenter.this;
                                // This subscription goes into disposables, not
                                // lifecycleDisposables(), and a new one is added for each ride
                                // list this pipeline lets through.
                                com.synevik.library.lc.a.s0(presenter.disposables,
                                        presenter.notificationFactory.b(
                                                presenter.resources.h(R.string.ride_is_active),
                                                com.synevik.library.ek.s.t(
                                                        activeRides,
                                                        null,
                                                        null,
                                                        null,
                                                        0,
                                                        null,
                                                        com.synevik.library.b7.v.e,
                                                        31
                                                )
                                        ).j(new com.synevik.library.b7.w<>(this))
                                );
                            }
                        })
        );

        // Each value b5.m.l passes from rideManager.e() calls notificationService.c with
        // RideInProgress and null.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.b5.m.l(rideManager.e())
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object noActiveRides) {
                                MapPresenter.this.notificationService.c(com.synevik.library.v5.c.a.RideInProgress, null);
                            }
                        })
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.d()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$v2(getViewState())))
        );

        // The flag is true only when rideManager.e() gives true and rideCache.M().get() is below
        // 3. For example, 2 gives true and 3 gives false.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.e()
                        .map(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                final Boolean notInRide = (Boolean) value;
                                return notInRide && MapPresenter.this.rideCache.M().get() < 3;
                            }
                        })
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$x2(getViewState())))
        );

        // Drives a ride timer. switchMap drops the previous timer whenever rideManager.a() emits a
        // new list, so only the ride picked from the latest list is shown.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.a()
                        .switchMap(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                final List rides = (List) value;
                                final com.synevik.library.q5.m ride = (com.synevik.library.q5.m) com.synevik.library.ek.s.p(rides);

                                // No ride gives s.never(), so the view keeps its last value. When
                                // ride.i() is true the ride is emitted once. Otherwise interval
                                // emits at once and then every second on schedulers.a().
                                return ride == null
                                        ? s.never()
                                        : ride.i()
                                            ? s.just(ride)
                                            : s.interval(0L, 1L, TimeUnit.SECONDS, MapPresenter.this.schedulers.a())
                                                .map(new x<>(ride));
                            }
                        })
                        .map(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                final com.synevik.library.q5.m ride = (com.synevik.library.q5.m) value;
                                final com.synevik.library.d5.d time = MapPresenter.this.timeSource;
                                // The difference of ride.b(time) and ride.q(time) is formatted on
                                // every tick. For example, 600 and 120 give formatter.b(480).
                                return MapPresenter.this.formatter.b(ride.b(time) - ride.q(time));
                            }
                        })
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$a3(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.j()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$b3(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.h()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$c3(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.h()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$d3(getViewState())))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                userCache.d()
                        .map(new MapPresenter$c<>(4, this))
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$f0(getViewState())))
        );

        // Builds the ride title. switchMap replaces the previous title source each time
        // rideManager.a() emits, which stops an earlier per-second stream.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.a()
                        .switchMap(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                final List rides = (List) value;
                                final com.synevik.library.q5.m ride = (com.synevik.library.q5.m) com.synevik.library.ek.s.p(rides);
                                final com.synevik.library.q5.o rideState = ride == null ? null : ride.c();

                                final s title;
                                if (rideState == null) {
                                    // Without a ride state the title is fixed. For example, one
                                    // ride shows ride_is_start, while three rides, or an empty
                                    // list, use ride_is_start_count with the count and 5.
                                    title = s.just(rides.size() == 1
                                            ? MapPresenter.this.resources.h(R.string.ride_is_start)
                                            : MapPresenter.this.resources.f(R.string.ride_is_start_count,
                                                    Integer.valueOf(rides.size()), Integer.valueOf(5)));
                                } else {
                                    // startTime is read once per ride list, and each one-second
                                    // tick maps it through b7.n, so ticks do not re-read the ride
                                    // state.
                                    final long startTime = rideState.a(MapPresenter.this.timeSource);
                                    title = s.interval(0L, 1L, TimeUnit.SECONDS, MapPresenter.this.schedulers.a())
                                            .map(new com.synevik.library.b7.n<>(this, startTime));
                                }
                                return title;
                            }
                        })
                        .distinctUntilChanged()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$h0(getViewState())))
        );

        // Each pause click takes one user snapshot through firstOrError, maps it with
        // MapPresenter$c code 0 and passes it to MapPresenter$j0. switchMapSingle drops an earlier
        // snapshot when clicks come quickly.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                pauseRideClicks
                        .switchMapSingle(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object click) {
                                return MapPresenter.this.userCache.d().firstOrError();
                            }
                        })
                        .map(new MapPresenter$c<>(0, this))
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$j0(getViewState())))
        );

        // Confirm-pause, resume and finish-all clicks go to handlers 0, 1 and 2. Confirmed resumes
        // also start resumeResult below.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                confirmPauseClicks.subscribe(new MapPresenter$f(0, this))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                resumeRideClicks.subscribe(new MapPresenter$f(1, this))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                finishRidesClicks.subscribe(new MapPresenter$f(2, this))
        );

        // A finish click only asks the view through S2(false, id); the ride itself is finished
        // from confirmFinishRideClicks.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                finishRideClicks.subscribe(new g() {
                    @Override
                    public void a(final Object value) {
                        final com.synevik.library.gc.b rideId = (com.synevik.library.gc.b) value;
                        MapPresenter.this.getViewState().S2(false, (t) rideId.a());
                    }
                })
        );

        // Ride events from rideManager.i() are split by the filters MapPresenter$t.f and t.g. Each
        // branch keeps only values its MapPresenter$p comparer sees as changed before reaching
        // MapPresenter$h.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                rideManager.i()
                        .filter(MapPresenter$t.f)
                        .distinctUntilChanged(MapPresenter$p.b)
                        .observeOn(schedulers.b())
                        .subscribe(new MapPresenter$h(0, this))
        );

        // The t.g branch is joined with rideOrderManager.b() by lc.a.I0, then filtered by
        // MapPresenter$c0 and mapped by pairFirst before MapPresenter$h with code 1.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                com.synevik.library.lc.a.I0(
                        rideManager.i()
                                .filter(MapPresenter$t.g)
                                .distinctUntilChanged(MapPresenter$p.c),
                        rideOrderManager.b()
                )
                        .filter(new MapPresenter$c0<>())
                        .map(pairFirst)
                        .observeOn(schedulers.b())
                        .subscribe(new MapPresenter$h(1, this))
        );

        // The loading flag is combined from the A() streams of the user, booking, bill, card,
        // scooter, news and ride caches by n.a and shown through MapPresenter$m0.
        final com.synevik.library.n.a.a_2[] loadingSources = new com.synevik.library.n.a.a_2[7];
        loadingSources[0] = new com.synevik.library.n.a.a_2(userCache.A());
        loadingSources[1] = new com.synevik.library.n.a.a_2(bookingCache.A());
        loadingSources[2] = new com.synevik.library.n.a.a_2(billCache.A());
        loadingSources[3] = new com.synevik.library.n.a.a_2(paymentCardCache.A());
        loadingSources[4] = new com.synevik.library.n.a.a_2(scooterCache.A());
        loadingSources[5] = new com.synevik.library.n.a.a_2(newsCache.A());
        loadingSources[6] = new com.synevik.library.n.a.a_2(rideCache.A());

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                new com.synevik.library.n.a(loadingSources).a()
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$m0(getViewState())))
        );

        // Content for the unpaid-bill modal comes from billCache.l() through MapPresenter$e0 and
        // MapPresenter$a code 0, and goes into the modal's t() stream.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                billCache.l()
                        .switchMap(new MapPresenter$e0())
                        .map(new MapPresenter$a<>(0, this))
                        .observeOn(schedulers.b())
                        .subscribe(payUnpaidBillModal.t())
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                unpaidBillsBannerClicks.subscribe(payUnpaidBillModal.s())
        );

        // Each unpaid-bill confirmation from r() starts MapPresenter$r with code 0. switchMap
        // cancels an earlier payment still running when a new confirmation arrives.
        final s payBillsResult = com.synevik.library.lc.a.v0(
                payUnpaidBillModal.r().switchMap(new MapPresenter$r(0, this)),
                null, 1, null
        );

        // Each confirmed resume starts MapPresenter$r with code 1. Like the other action results,
        // the stream is reused by progress and error handling.
        final s resumeResult = com.synevik.library.lc.a.v0(
                confirmResumeRideClicks.switchMap(new MapPresenter$r(1, this)),
                null, 1, null
        );

        // Each confirmed finish starts one finish call. switchMap cancels one still running when a
        // newer confirmation arrives.
        final s finishResult = com.synevik.library.lc.a.v0(
                confirmFinishRideClicks.switchMap(new com.synevik.library.wi.o() {
                    @Override
                    public Object apply(final Object value) {
                        final com.synevik.library.gc.b optionalId = (com.synevik.library.gc.b) value;
                        final s<com.synevik.library.f5.i<com.synevik.library.dk.r>> result;
                        // gc.c carries a ride id in a_4, which finishes that ride through
                        // rideManager.c. The gc.a.a value calls rideManager.m() with no id.
                        if (optionalId instanceof com.synevik.library.gc.c) {
                            result = MapPresenter.this.rideManager.c((t) ((com.synevik.library.gc.c) optionalId).a_4);
                        } else {
                            if (!com.synevik.library.pk.k.a(optionalId, com.synevik.library.gc.a.a)) {
                                // Any other gc.b value throws dk.i inside switchMap, which ends
                                // finishResult with an error instead of returning a result.
                                throw new com.synevik.library.dk.i();
                            }
                            result = MapPresenter.this.rideManager.m();
                        }
                        return result;
                    }
                }),
                null, 1, null
        );

        // progressSources.a pairs a trigger stream with its result stream, and n.a combines the
        // pairs with plain a_2 sources into one flag stream.
        final com.synevik.library.n.a.a_2.a_3 progressSources = com.synevik.library.n.a.a_2.b;

        // The ride-starting flag comes from scan triggers with their start results, plus
        // rideManager.a() mapped by MapPresenter$g.i.
        final com.synevik.library.n.a.a_2[] startingSources = new com.synevik.library.n.a.a_2[2];
        startingSources[0] = progressSources.a(onQrScanned(), startRideResult);
        startingSources[1] = new com.synevik.library.n.a.a_2(rideManager.a().map(MapPresenter$g.i));
        final s rideStarting = new com.synevik.library.n.a(startingSources).a();

        // Six sources feed the shared progress flag: book, unbook, bill payment, ride start,
        // resume and finish. An action whose progress should show needs an entry here.
        final com.synevik.library.n.a.a_2[] actionSources = new com.synevik.library.n.a.a_2[6];
        actionSources[0] = progressSources.a(bookConfirmationModal.q(), bookResult);
        actionSources[1] = progressSources.a(unBookConfirmationModal.q(), unBookResult);
        actionSources[2] = progressSources.a(payUnpaidBillModal.r(), payBillsResult);
        actionSources[3] = new com.synevik.library.n.a.a_2(rideStarting);
        actionSources[4] = progressSources.a(confirmResumeRideClicks, resumeResult);
        actionSources[5] = progressSources.a(confirmFinishRideClicks, finishResult);

        // withLatestFrom adds the current ride-starting flag. Progress values that come before
        // rideStarting has emitted once are dropped.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                new com.synevik.library.n.a(actionSources).a()
                        .withLatestFrom(rideStarting, MapPresenter$o0.a)
                        .observeOn(schedulers.b())
                        .subscribe(new g() {
                            @Override
                            public void a(final Object value) {
                                final com.synevik.library.dk.j pair = (com.synevik.library.dk.j) value;
                                final Boolean inProgress = (Boolean) pair.e;
                                final Boolean isRideStarting = (Boolean) pair.f;

                                final com.synevik.library.h6.b viewState = (l) MapPresenter.this.getViewState();
                                // The StartRide_Progress text is passed only while a ride is
                                // starting; for every other action the view gets null with the
                                // progress flag.
                                viewState.s2(inProgress,
                                        isRideStarting ? Integer.valueOf(R.string.StartRide_Progress) : null);
                            }
                        })
        );

        final com.synevik.library.f5.j failureFilter = com.synevik.library.f5.j.e;
        final com.synevik.library.f5.k failureCast = com.synevik.library.f5.k.e;

        // Eighteen error sources are merged. Sources 0 to 11 come from cache and location streams
        // through qa.a.b; sources 12 to 17 are action results kept by failureFilter, cast, and
        // mapped by their own mappers.
        final s[] errorSources = new s[18];
        errorSources[0] = com.synevik.library.qa.a.b(userCache.O());
        errorSources[1] = com.synevik.library.qa.a.b(scooterCache.O());
        errorSources[2] = com.synevik.library.qa.a.b(newsCache.O());
        errorSources[3] = com.synevik.library.qa.a.b(promoCache.O());
        errorSources[4] = com.synevik.library.qa.a.b(billCache.O());
        errorSources[5] = com.synevik.library.qa.a.b(paymentCardCache.O());
        errorSources[6] = com.synevik.library.qa.a.b(walletCache.O());
        errorSources[7] = com.synevik.library.qa.a.b(mapAreaCache.O());
        errorSources[8] = com.synevik.library.qa.a.b(bookingCache.O());
        errorSources[9] = com.synevik.library.qa.a.b(rideCache.O());
        errorSources[10] = com.synevik.library.qa.a.b(rideCache.J());
        errorSources[11] = com.synevik.library.qa.a.b(userLocationManager.d());
        // Each failed result is kept by failureFilter, mapped by failureCast, and given its own
        // mapper before merging; the success filter is not used on this path.
        errorSources[12] = bookResult.filter(failureFilter).map(failureCast).map(MapPresenter$i.f);
        errorSources[13] = unBookResult.filter(failureFilter).map(failureCast).map(MapPresenter$i.g);
        errorSources[14] = startRideResult.filter(failureFilter).map(failureCast).map(MapPresenter$q0.e);
        errorSources[15] = payBillsResult.filter(failureFilter).map(failureCast).map(MapPresenter$i.h);
        errorSources[16] = resumeResult.filter(failureFilter).map(failureCast).map(MapPresenter$i.i);
        errorSources[17] = finishResult.filter(failureFilter).map(failureCast).map(MapPresenter$i.j);

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                s.merge(com.synevik.library.ek.j.d(errorSources))
                        .map(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object error) {
                                // Every merged value is cast to n.c, so each error source must
                                // emit n.c values or this cast throws. Its c field is turned into
                                // a message with resources.
                                return com.synevik.library.b5.m.b0(((com.synevik.library.n.c) error).c, MapPresenter.this.resources);
                            }
                        })
                        .observeOn(schedulers.b())
                        .subscribe(new z(new MapPresenter$s0(getViewState())))
        );

        // Five taps on the app version trigger a manual crash.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                appVersionClicks.buffer(5).subscribe(MapPresenter$t0.e)
        );

        // Each marker click is logged as ScooterClicked, separately from the selection pipeline
        // that handles the same clicks.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                onScooterMarkerClick().subscribe(new g() {
                    @Override
                    public void a(final Object scooter) {
                        MapPresenter.this.analytics.c(com.synevik.library.x4.a.a_2.ScooterClicked);
                    }
                })
        );

        // Successful book and unbook results also go to handlers 4 and 5, besides resetting the
        // selection through selectionSources.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                bookResult.filter(successFilter).map(successValue).subscribe(new MapPresenter$f(4, this))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                unBookResult.filter(successFilter).map(successValue).subscribe(new MapPresenter$f(5, this))
        );

        // These clicks already have MapPresenter$q handlers from bindClickEvents; here each also
        // gets a MapPresenter$f handler with its own code.
        com.synevik.library.lc.a.s0(lifecycleDisposables(), scanClicks.subscribe(new MapPresenter$f(6, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), groupRideClicks.subscribe(new MapPresenter$f(7, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), addScooterClicks.subscribe(new MapPresenter$f(8, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), howToRideBannerClicks.subscribe(new MapPresenter$f(9, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), notifsDisabledBannerClicks.subscribe(new MapPresenter$f(10, this)));

        // Every value of locationAllowed and notificationsEnabled is also passed to analytics
        // through MapPresenter$v0 and MapPresenter$w0.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                locationAllowed.subscribe(new z(new MapPresenter$v0(analytics)))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                notificationsEnabled.subscribe(new z(new MapPresenter$w0(analytics)))
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                payBillsResult.filter(successFilter).map(successValue).subscribe(new MapPresenter$f(12, this))
        );

        // FinishRideClicked is logged on each confirmation, before the finish call in finishResult
        // has returned.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                confirmFinishRideClicks.subscribe(new g() {
                    @Override
                    public void a(final Object rideId) {
                        MapPresenter.this.analytics.c(com.synevik.library.x4.a.a_2.FinishRideClicked);
                    }
                })
        );

        com.synevik.library.lc.a.s0(lifecycleDisposables(), noPaymentBannerClicks.subscribe(new MapPresenter$f(13, this)));
        com.synevik.library.lc.a.s0(lifecycleDisposables(), certificateBannerClicks.subscribe(new MapPresenter$f(14, this)));

        // Each successful start is paired with the latest rideManager.a() value by
        // MapPresenter$y0.a for analytics. A start that comes before rideManager.a() has emitted
        // is dropped.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                startRideResult
                        .filter(successFilter)
                        .map(successValue)
                        .withLatestFrom(rideManager.a(), MapPresenter$y0.a)
                        .subscribe(new z(new MapPresenter$z0(analytics)))
        );

        // For each scan, one bookings snapshot is passed through b7.o with the scanned id and then
        // b7.p. Only successful values accepted by b7.q for that id log BookedRideStarted.
        com.synevik.library.lc.a.s0(lifecycleDisposables(),
                onQrScanned()
                        .switchMap(new com.synevik.library.wi.o() {
                            @Override
                            public Object apply(final Object value) {
                                final com.synevik.library.o5.v scooterId = (com.synevik.library.o5.v) value;
                                final s bookedRideResult = MapPresenter.this.bookingCache.v()
                                        .firstOrError()
                                        .d(new com.synevik.library.b7.o<>(scooterId))
                                        .d(new com.synevik.library.b7.p<>(this));
                                return bookedRideResult
                                        .filter(com.synevik.library.f5.m.e)
                                        .map(n.e)
                                        .filter(new com.synevik.library.b7.q<>(scooterId));
                            }
                        })
                        .subscribe(new g() {
                            @Override
                            public void a(final Object scooterId) {
                                MapPresenter.this.analytics.c(com.synevik.library.x4.a.a_2.BookedRideStarted);
                            }
                        })
        );
    }

    /**
     * Holds a target location, an optional zoom and an animate flag, compared by value through
     * equals and hashCode.
     */
    public static final class MapMove {
        public final com.synevik.library.o5.k location;
        public final Float zoom;
        public final boolean animate;

        public MapMove(final com.synevik.library.o5.k location, final Float zoom, final boolean animate) {
            this.location = location;
            this.zoom = zoom;
            this.animate = animate;
        }

        /**
         * Bit 2 of defaultsMask drops the given zoom to null, and bit 4 forces animate to false.
         * For example, a mask of 6 with zoom 15f and animate true builds MapMove(location, null,
         * false).
         */
        public MapMove(final com.synevik.library.o5.k location, final Float zoom, final boolean animate,
                       final int defaultsMask, final com.synevik.library.pk.g marker) {
            this(location, (defaultsMask & 2) != 0 ? null : zoom, (defaultsMask & 4) != 0 ? false : animate);
        }

        /**
         * Same instance gives true. Otherwise the other object must be a MapMove whose location
         * and zoom match through pk.k.a and whose animate flag is equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof MapMove) {
                    final MapMove other = (MapMove) o;

                    if (com.synevik.library.pk.k.a(this.location, other.location)
                            && com.synevik.library.pk.k.a(this.zoom, other.zoom)
                            && this.animate == other.animate) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        /**
         * Combines location, zoom and animate with 31 as multiplier, counting null as 0. For
         * example, with null location, null zoom and animate true the result is (0*31 + 0)*31 + 1
         * = 1.
         */
        @Override
        public int hashCode() {
            final com.synevik.library.o5.k location = this.location;
            final int hashCode = (location != null ? location.hashCode() : 0) * 31;
            final Float zoom = this.zoom;
            final int result = (hashCode + (zoom != null ? zoom.hashCode() : 0)) * 31;
            final int animateValue = this.animate ? 1 : 0;

            return result + (animateValue != 0 ? 1 : animateValue);
        }

        /**
         * Renders as MapMove(location=..., zoom=..., animate=...), built through ba.a.M and
         * ba.a.E.
         */
        @Override
        public String toString() {
            return com.synevik.library.ba.a.E(
                    com.synevik.library.ba.a.M("MapMove(location=")
                            .append(this.location)
                            .append(", zoom=")
                            .append(this.zoom)
                            .append(", animate="),
                    this.animate,
                    ")"
            );
        }
    }

    /**
     * One polygon ready to draw: its point list and the colour resources for fill and border. The
     * map-area pipeline builds one per polygon.
     */
    public static final class MapArea {
        public final List<com.synevik.library.q5.i> points;
        public final int fillColorRes;
        public final int strokeColorRes;

        public MapArea(final List<com.synevik.library.q5.i> points, final int fillColorRes, final int strokeColorRes) {
            this.points = points;
            this.fillColorRes = fillColorRes;
            this.strokeColorRes = strokeColorRes;
        }

        /**
         * Two MapArea values are equal when their point lists match through pk.k.a and both colour
         * resources are equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof MapArea) {
                    final MapArea other = (MapArea) o;

                    if (com.synevik.library.pk.k.a(this.points, other.points)
                            && this.fillColorRes == other.fillColorRes
                            && this.strokeColorRes == other.strokeColorRes) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        /**
         * For example, null points with fill 3 and stroke 4 give (0*31 + 3)*31 + 4 = 97.
         */
        @Override
        public int hashCode() {
            final List<com.synevik.library.q5.i> points = this.points;

            return ((points != null ? points.hashCode() : 0) * 31 + this.fillColorRes) * 31 + this.strokeColorRes;
        }

        @Override
        public String toString() {
            return com.synevik.library.ba.a.y(
                    com.synevik.library.ba.a.M("MapArea(points=")
                            .append(this.points)
                            .append(", fillColorRes=")
                            .append(this.fillColorRes)
                            .append(", strokeColorRes="),
                    this.strokeColorRes,
                    ")"
            );
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(final com.synevik.library.pk.g marker) {}
    }
}
