/*
 * Drives the rate-us dialog through Moxy. Four c fields, created in the constructor, carry comment
 * text, integer ratings and two r-valued clicks. onFirstViewAttach wires each field through the
 * filter classes into messages, storage writes, appReviewer and view-state calls. Every
 * subscription and the b0 action go into one disposables container, and onDestroy disposes it. So
 * all the wiring lasts from the first attach until destroy, and it relies on onFirstViewAttach
 * running only once.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.b7.b0;
import com.synevik.library.b7.c0;
import com.synevik.library.b7.d0;
import com.synevik.library.c7.p;
import com.synevik.library.dk.r;
import com.synevik.library.g5.d;
import com.synevik.library.jn.a;
import com.synevik.library.k5.q;
import com.synevik.library.p.e0;
import com.synevik.library.p.h;
import com.synevik.library.p.j;
import com.synevik.library.p.t;
import com.synevik.library.pk.k;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.ti.b;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;
import com.synevik.library.z;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class RateUsPresenter extends MvpPresenter<p> {
    public final h appReviewer;
    /**
     * Created with the presenter, so it exists before onFirstViewAttach adds anything to it.
     */
    public final b disposables = new b();
    public final q userCache;
    public final t intentRequestService;
    public final c<String> onAddCommentClick;
    public final c<Integer> onRateClick;
    public final c<r> onNotNowClick;
    public final c<r> onThanksClick;
    public final j schedulers;
    public final e0 res;
    public final d userStorage;

    static {
        new Companion(null);
    }

    /**
     * Disposes the container before the superclass teardown, so that every subscription made in
     * onFirstViewAttach is ended.
     */
    @Override
    public void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onFirstViewAttach() {
        // The superclass runs first, then this method passes the "Opened" message to a.d.e before
        // any wiring.
        super.onFirstViewAttach();
        String message = "[Modal][RateUs] Opened";
        k.e(message, "message");
        a.d.e(message, new Object[0]);
        b disposablesForClosedLog = this.disposables;
        // b0 is wrapped in a ti.a and added to the same container as the subscriptions. This ties
        // it to the disposal in onDestroy.
        b0 closedLogAction = new b0();
        com.synevik.library.ti.a onDispose = new com.synevik.library.ti.a(closedLogAction);
        k.d(onDispose, "disposable { L.i(\"[Modal][RateUs] Closed\") }");
        com.synevik.library.lc.a.s0(disposablesForClosedLog, onDispose);
        b disposablesForAddCommentLog = this.disposables;
        // Each subscription below is added to the container right after it is created, so none of
        // them outlives onDestroy.
        com.synevik.library.ti.d addCommentLog = this.onAddCommentClick.subscribe(c0.e);
        k.d(addCommentLog, "onAddCommentClick.subscr… 'Add comment' button\") }");
        com.synevik.library.lc.a.s0(disposablesForAddCommentLog, addCommentLog);
        b disposablesForNotNowLog = this.disposables;
        com.synevik.library.ti.d notNowLog = this.onNotNowClick.subscribe(z.f);
        k.d(notNowLog, "onNotNowClick.subscribe …lick 'Not now' button\") }");
        com.synevik.library.lc.a.s0(disposablesForNotNowLog, notNowLog);
        b disposablesForThanksLog = this.disposables;
        com.synevik.library.ti.d thanksLog = this.onThanksClick.subscribe(z.g);
        k.d(thanksLog, "onThanksClick.subscribe …Click 'Thanks' button\") }");
        com.synevik.library.lc.a.s0(disposablesForThanksLog, thanksLog);
        b disposablesForLowRating = this.disposables;
        // Ratings 1 to 3 go to handler kind 0, which calls the view's y1. For example, a rating of
        // 2 passes ratingOneToThree.
        com.synevik.library.ti.d lowRatingSubscription = this.onRateClick.filter(RateUsPresenterRatingFilter.ratingOneToThree).subscribe(new RateUsPresenterRatingHandler(0, this));
        k.d(lowRatingSubscription, "onRateClick\n            …ate.showCommentDialog() }");
        com.synevik.library.lc.a.s0(disposablesForLowRating, lowRatingSubscription);
        b disposablesForComment = this.disposables;
        // Only non-empty comments reach this step. Each one is mapped to a single built from the
        // first value of userCache.d(), then passed to e with a d0 built from the comment.
        s commentResults = this.onAddCommentClick.filter(RateUsPresenterCommentFilter.nonEmptyComment).switchMapSingle(new o() {
            @Override
            public Object apply(Object value) {
                String comment = (String) value;
                // Here, this is the anonymous function object, not the presenter. The presenter's
                // fields are reached through RateUsPresenter.this.
                return RateUsPresenter.this.userCache.d().firstOrError().e(new d0<>(this, comment));
            }
        });
        k.d(commentResults, "onAddCommentClick\n      \u2026          }\n            }");
        // Keeps only results of type t.b.a. Results of any other type never reach the subscriber
        // below.
        s typedResult = commentResults.ofType(t.b.a.class);
        k.d(typedResult, "ofType(R::class.java)");
        // observeOn with schedulers.b() makes the storage and view calls below run on that
        // scheduler.
        com.synevik.library.ti.d commentSubscription = typedResult.observeOn(this.schedulers.b()).subscribe(new g() {
            @Override
            public void a(Object value) {
                // Sets the storage flag with I(true) before the view's S call. The high-rating
                // handler makes the same storage call.
                RateUsPresenter.this.userStorage.I(true);
                RateUsPresenter.this.getViewState().S();
            }
        });
        k.d(commentSubscription, "onAddCommentClick\n      …nksDialog()\n            }");
        com.synevik.library.lc.a.s0(disposablesForComment, commentSubscription);
        b disposablesForHighRating = this.disposables;
        // Ratings of 4 or more go to handler kind 1, which sets the storage flag and calls
        // appReviewer.a().
        com.synevik.library.ti.d highRatingSubscription = this.onRateClick.filter(RateUsPresenterRatingFilter.ratingAtLeastFour).subscribe(new RateUsPresenterRatingHandler(1, this));
        k.d(highRatingSubscription, "onRateClick\n            …eviewFlow()\n            }");
        com.synevik.library.lc.a.s0(disposablesForHighRating, highRatingSubscription);
        b disposablesForClose = this.disposables;
        // Merges ratings of 4 or more (the Alt instance runs the same test), not-now clicks and
        // thanks clicks into close. A rating of 5 therefore reaches both handler kind 1 and close,
        // through two separate subscriptions.
        com.synevik.library.ti.d closeSubscription = s.merge(this.onRateClick.filter(RateUsPresenterRatingFilter.ratingAtLeastFourAlt), this.onNotNowClick, this.onThanksClick).subscribe(new RateUsPresenterActionConsumer(1, this));
        k.d(closeSubscription, "Observable\n            .…ibe { viewState.close() }");
        com.synevik.library.lc.a.s0(disposablesForClose, closeSubscription);
        b disposablesForError = this.disposables;
        // Ratings of 0 or below and empty comments both reach ActionConsumer kind 0, which calls
        // A1. With the filters above, every integer rating lands in exactly one group: at most 0,
        // 1 to 3, or 4 and above.
        com.synevik.library.ti.d errorSubscription = s.merge(this.onRateClick.filter(RateUsPresenterRatingFilter.ratingAtMostZero), this.onAddCommentClick.filter(RateUsPresenterCommentFilter.emptyComment)).subscribe(new RateUsPresenterActionConsumer(0, this));
        k.d(errorSubscription, "Observable\n            .…ate.showErrorComplete() }");
        com.synevik.library.lc.a.s0(disposablesForError, errorSubscription);
    }

    /**
     * Each dependency is passed with its name to k.e before it is stored. The four c fields are
     * built here, so they exist before onFirstViewAttach subscribes to them.
     */
    public RateUsPresenter(h appReviewer, q userCache, d userStorage, t intentRequestService, j schedulers, e0 res) {
        k.e(appReviewer, "appReviewer");
        k.e(userCache, "userCache");
        k.e(userStorage, "userStorage");
        k.e(intentRequestService, "intentRequestService");
        k.e(schedulers, "schedulers");
        k.e(res, "res");
        this.appReviewer = appReviewer;
        this.userCache = userCache;
        this.userStorage = userStorage;
        this.intentRequestService = intentRequestService;
        this.schedulers = schedulers;
        this.res = res;
        this.onAddCommentClick = new c<>();
        this.onRateClick = new c<>();
        this.onNotNowClick = new c<>();
        this.onThanksClick = new c<>();
    }

    /**
     * Has no members. The one-argument constructor ignores its g argument and delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(com.synevik.library.pk.g marker) {
            this();
        }
    }
}
