/*
 * Drives the ride summary screen: when the first view attaches, it builds one rides source from
 * rideManager and derives pauses and a FirstRideMapper value from it. Each derived value is bound
 * to a view method through the binding classes, and each view-bound stream passes through
 * i(schedulers.b()) before it is subscribed. Every subscription, including the proceed and invite
 * click handlers, goes into the shared disposables, on which onDestroy calls d(). The proceed
 * handler ends in one of H, z0 or close on the view.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.b7.e0;
import com.synevik.library.b7.g0;
import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.g5.d;
import com.synevik.library.hj.l;
import com.synevik.library.k5.o;
import com.synevik.library.p.h0;
import com.synevik.library.p.j;
import com.synevik.library.p.p;
import com.synevik.library.q5.m;
import com.synevik.library.q5.n;
import com.synevik.library.sg.c;
import com.synevik.library.si.b0;
import com.synevik.library.x4.a;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Representation logic for ride summary
 */
@InjectViewState
public final class RideSummaryPresenter extends MvpPresenter<t> {

    public final com.synevik.library.p.b rideManager;

    public final h0 rideOrderManager;

    public final com.synevik.library.d5.d time;

    public final p formatter;

    public final o rideCache;

    public final a analytics;

    public final d userStorage;

    public final j schedulers;

    /**
     * Receives every subscription created in onFirstViewAttach through
     * com.synevik.library.lc.a.s0.
     */
    public final com.synevik.library.ti.b disposables = new com.synevik.library.ti.b();

    /**
     * Gets two subscribers in onFirstViewAttach: com.synevik.library.o.f and the switchMapSingle
     * handler at the end of that method.
     */
    public final c<r> onProceedClick = new c<>();

    /**
     * Gets two subscribers in onFirstViewAttach: com.synevik.library.o.g and the handler that
     * calls n() on the view.
     */
    public final c<r> onInviteFooterClick = new c<>();

    @Override
    public void onDestroy() {
        // This is the only teardown, so a new subscription must be added to disposables to be
        // covered by it.
        disposables.d();
    }

    @Override
    public void onFirstViewAttach() {
        com.synevik.library.jn.a.d.e("[RideSummary] Opened", new Object[0]);
        // Logs the closing of the summary once the disposables are cleared
        com.synevik.library.ti.a close = new com.synevik.library.ti.a(new e0());
        com.synevik.library.lc.a.s0(disposables, close);

        // Registered alongside the proceed handler built at the end of this method on the same
        // relay.
        com.synevik.library.ti.d proceedClick = onProceedClick.subscribe(com.synevik.library.o.f);
        com.synevik.library.lc.a.s0(disposables, proceedClick);

        com.synevik.library.ti.d inviteFooterClick = onInviteFooterClick.subscribe(com.synevik.library.o.g);
        com.synevik.library.lc.a.s0(disposables, inviteFooterClick);

        // Reports the screen-opened event once per first attach, tagged with the screen name pair.
        analytics.c(a.a_2.ScreenOpened,
                new com.synevik.library.dk.j[]{new com.synevik.library.dk.j<>(a.c.Screen, "Ride finished")});

        // The rides source every later stream starts from: the first value of rideManager.i(), or
        // an error if none comes, mapped through SortedRidesMapper and wrapped in hj.a.
        final b0<List<m>> finishedRides = new com.synevik.library.hj.a<>(
                new l<>(rideManager.i().firstOrError(), SortedRidesMapper.INSTANCE));

        // The flattened pauses feed the pause visibility, the pause price and the total visibility
        // streams.
        final b0<List<com.synevik.library.q5.o>> ridePauses = new com.synevik.library.hj.a<>(
                new l<>(finishedRides, PauseFlattener.INSTANCE));

        // Shared by both money strings: its a() is cast to String and passed to formatter.c as the
        // currency argument.
        final b0<com.synevik.library.gc.b> firstRide = new com.synevik.library.hj.a<>(
                new l<>(finishedRides, FirstRideMapper.INSTANCE));

// <---- INFORMATION

        final b0<Integer> image = new l<>(finishedRides, ResourceMapper.imageSelector)
                .i(schedulers.b());
        // Each view field follows this pattern: map the rides, apply i(schedulers.b()), wrap the
        // binding in g0, subscribe with j, and add the subscription to disposables.
        final com.synevik.library.ti.d imageSubscription = image.j(new g0(new ImageBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, imageSubscription);

        final b0<Integer> title = new l<>(finishedRides, ResourceMapper.titleSelector)
                .i(schedulers.b());
        final com.synevik.library.ti.d titleSubscription = title.j(new g0(new TitleBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, titleSubscription);

        final b0<Integer> message = new l<>(finishedRides, ResourceMapper.messageSelector)
                .i(schedulers.b());
        final com.synevik.library.ti.d messageSubscription = message.j(new g0(new MessageBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, messageSubscription);

        final b0<Integer> footerMessage = new l<>(finishedRides, ResourceMapper.footerSelector)
                .i(schedulers.b());
        final com.synevik.library.ti.d footerMessageSubscription = footerMessage.j(new g0(new FooterMessageBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, footerMessageSubscription);

        final b0<Integer> proceedButton = new l<>(finishedRides, ResourceMapper.buttonSelector)
                .i(schedulers.b());
        final com.synevik.library.ti.d proceedButtonSubscription = proceedButton.j(new g0(new ProceedButtonBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, proceedButtonSubscription);

// <---- RIDES

        final b0<List<m>> rideList = finishedRides
                .i(schedulers.b());
        final com.synevik.library.ti.d rideListSubscription = rideList.j(new g0(new RideListBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, rideListSubscription);

// <---- PAUSES

        final b0<Boolean> pauseVisible = new l<>(ridePauses, NotEmptyFilter.INSTANCE)
                .i(schedulers.b());
        // True when at least one ride has a pause.
        final com.synevik.library.ti.d pauseVisibleSubscription = pauseVisible.j(new g0(new PauseVisibleBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, pauseVisibleSubscription);

// <---- RIDE AND SUM

        final b0<Boolean> totalVisible = b0.n(
                finishedRides,
                ridePauses,
                PauseVisibilityCombiner.INSTANCE
        ).i(schedulers.b());
        // For two or more rides this is true even with no pauses; see PauseVisibilityCombiner for
        // the single-ride rule.
        final com.synevik.library.ti.d totalVisibleSubscription = totalVisible.j(new g0(new TotalVisibleBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, totalVisibleSubscription);

// <---- PAUSES

        final b0<String> pauseTime = new l<>(finishedRides, rides -> {
            // Sums q(time) across all rides, then formats the total once; q(time) values of 30000
            // and 45000 give 75000, and no rides format 0.
            long duration = 0;
            for (m ride : rides) {
                duration += ride.q(time);
            }
            return formatter.b(duration);
        }).i(schedulers.b());
        final com.synevik.library.ti.d pauseTimeSubscription = pauseTime.j(new g0(new PauseTimeBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, pauseTimeSubscription);

        final b0<String> pausePrice = b0.n(ridePauses, firstRide, (pauses, currency) -> {
            // Adds each pause's c() starting from zero, so pauses of 1.50 and 2.25 give 3.75, and
            // no pauses format as zero.
            BigDecimal total = BigDecimal.valueOf(0);
            for (com.synevik.library.q5.o pause : pauses) {
                total = total.add(pause.c());
            }
            return formatter.c(total, (String) currency.a(), false);
        }).i(schedulers.b());
        final com.synevik.library.ti.d pausePriceSubscription = pausePrice.j(new g0(new PausePriceBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, pausePriceSubscription);

// <---- RIDE AND SUM

        final b0<String> total = b0.n(finishedRides, firstRide, (rides, currency) -> {
            BigDecimal sum = BigDecimal.valueOf(0);
            for (m ride : rides) {
                n priceInfo = ride.j();
                BigDecimal price = priceInfo != null ? priceInfo.a() : null;
                // A ride with no j(), or whose j().a() is null, counts as zero instead of failing
                // the sum; prices 2.00, null and 3.50 total 5.50.
                if (price == null) {
                    price = BigDecimal.ZERO;
                }
                sum = sum.add(price);
            }
            return formatter.c(sum, (String) currency.a(), false);
        }).i(schedulers.b());
        final com.synevik.library.ti.d totalSubscription = total.j(new g0(new TotalBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, totalSubscription);

// -------- SET RIDES AS SEEN ----------

        final b0<List<Object>> setSeen = new l<>(finishedRides, RideIdsMapper.INSTANCE);
        // Unlike the view streams, this one calls rideOrderManager with the rides' h() ids and has
        // no i(schedulers.b()) step.
        final com.synevik.library.ti.d setSeenSubscription = setSeen.j(new g0(new SetOrderAsSeenBinding(rideOrderManager)));
        com.synevik.library.lc.a.s0(disposables, setSeenSubscription);

// ---------------- INFORMATION ------------------

        final b0<Boolean> problematicRide = new com.synevik.library.hj.a<>(
                new l<>(finishedRides, HasProblemMapper.INSTANCE));

// <---- VISIBLE

        final b0<Boolean> inviteFooterVisible = new l<>(problematicRide, InverseBooleanMapper.INSTANCE)
                .i(schedulers.b());
        // The invite footer is shown only when the first ride has no d(), the inverse of the
        // message and footer message visibility below.
        final com.synevik.library.ti.d inviteFooterSubscription = inviteFooterVisible.j(new g0(new InviteFooterVisibleBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, inviteFooterSubscription);

        final b0<Boolean> messageVisible = problematicRide
                .i(schedulers.b());
        final com.synevik.library.ti.d messageVisibleSubscription = messageVisible.j(new g0(new MessageVisibleBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, messageVisibleSubscription);

        final b0<Boolean> footerMessageVisible = problematicRide
                .i(schedulers.b());
        final com.synevik.library.ti.d footerMessageVisibleSubscription = footerMessageVisible.j(new g0(new FooterMessageVisibleBinding(getViewState())));
        com.synevik.library.lc.a.s0(disposables, footerMessageVisibleSubscription);

        // A second subscriber on invite clicks calls n() on the view.
        final com.synevik.library.ti.d inviteClickSubscription = onInviteFooterClick.subscribe(click -> getViewState().n());
        com.synevik.library.lc.a.s0(disposables, inviteClickSubscription);

// -------- PROCEED CLICK ----------

        final com.synevik.library.ti.d proceedClickSubscription = onProceedClick
                .switchMapSingle(new SwitchToSingleMapper<>(finishedRides))
                .subscribe(rides -> {
                    // Each proceed click is mapped through SwitchToSingleMapper to finishedRides;
                    // a first ride whose d() is ShortRideBonus calls H() and skips every other
                    // check.
                    if (rides.get(0).d() == m.a.ShortRideBonus) {
                        getViewState().H();
                        return;
                    }

                    // z0 is only considered when userStorage.Q() is false and every ride's f() is
                    // Normal; otherwise the handler goes on to close().
                    if (!userStorage.Q()) {
                        boolean allRidesNormal = true;
                        for (m ride : rides) {
                            if (ride.f() != m.c.Normal) {
                                allRidesNormal = false;
                                break;
                            }
                        }
                        if (allRidesNormal) {
                            final Iterator<m> iterator = rides.iterator();
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException();
                            }
                            // Finds the largest b(time) across rides; durations 300000, 720000 and
                            // 450000 give 720000.
                            long maxRideDuration = iterator.next().b(time);
                            while (iterator.hasNext()) {
                                long duration = iterator.next().b(time);
                                if (maxRideDuration < duration) {
                                    maxRideDuration = duration;
                                }
                            }
                            // z0 needs both a longest ride of at least 600000 and
                            // rideCache.M().get() % 2 == 1. A longest ride of 720000 with a value
                            // of 3 shows z0, while 720000 with 4, or 500000 with 3, falls through
                            // to close. A negative odd value gives -1 from % and does not qualify.
                            if (maxRideDuration >= 600000 && rideCache.M().get() % 2 == 1) {
                                getViewState().z0();
                                return;
                            }
                        }
                    }
                    // Reached when Q() is true, when any ride is not Normal, or when the z0
                    // conditions fail.
                    getViewState().close();
                });
        com.synevik.library.lc.a.s0(disposables, proceedClickSubscription);
    }

    public RideSummaryPresenter(
            o rideCache,
            com.synevik.library.p.b rideManager,
            h0 rideOrderManager,
            d userStorage,
            a analytics,
            p formatter,
            com.synevik.library.d5.d time,
            j schedulers
    ) {
        // Only stores the collaborators; no subscription starts until onFirstViewAttach.
        super();
        this.rideCache = rideCache;
        this.rideManager = rideManager;
        this.rideOrderManager = rideOrderManager;
        this.userStorage = userStorage;
        this.analytics = analytics;
        this.formatter = formatter;
        this.time = time;
        this.schedulers = schedulers;
    }

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(com.synevik.library.pk.g marker) {
        }
    }
}
