/*
 * Sets up the account screen when its first view attaches, and each stream it builds is subscribed
 * once and passed with the presenter's disposables container to a.s0. Cached user data fills four
 * view fields, refresh errors reach processError, the ride manager's Boolean stream drives G0, and
 * banner results split into a list for Z0 or a text error for k. The two click subjects each have
 * two subscribers, and a confirmed log-out raises l(true) and calls authManager.b(). Results from
 * the cache, ride manager, auth call and banner repository are moved onto the scheduler from
 * schedulers.b() before reaching the view.
 */
package by.symezo.scooters.presentation.account.mvp.presenter;

import by.symezo.scooters.R;
import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.a6.b;
import com.synevik.library.dk.r;
import com.synevik.library.f5.i;
import com.synevik.library.f5.m;
import com.synevik.library.f5.n;
import com.synevik.library.k5.q;
import com.synevik.library.lc.a;
import com.synevik.library.ok.l;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.p.k;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.ti.d;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public final class AccountPresenter extends BasePresenter<b> {

    public final q userCache;
    public final k authManager;
    public final com.synevik.library.p.b rideManager;
    public final com.synevik.library.f5.a bannerRepo;
    public final e0 res;
    public final j schedulers;

    /**
     * Click subjects fed from outside; each gets two subscribers in onFirstViewAttach, so one
     * emission reaches both.
     */
    public final c<r> onEditClick = new c<>();
    public final c<r> onLogOutClick = new c<>();

    // the trailing 106 and null select the default values of the omitted arguments
    public final com.synevik.library.w.a logOutConfirmation = new com.synevik.library.w.a(
            Integer.valueOf(R.string.exit_title),
            null,
            Integer.valueOf(R.string.exit_message),
            null,
            R.string.leave,
            null,
            false,
            "LogOutConfirmation",
            106,
            null
    );

    /**
     * Only stores the injected collaborators; nothing is subscribed until the first view attaches.
     */
    public AccountPresenter(
            q userCache,
            k authManager,
            com.synevik.library.p.b rideManager,
            com.synevik.library.f5.a bannerRepo,
            e0 res,
            j schedulers) {
        this.userCache = userCache;
        this.authManager = authManager;
        this.rideManager = rideManager;
        this.bannerRepo = bannerRepo;
        this.res = res;
        this.schedulers = schedulers;
    }

    /**
     * Moxy calls this once per presenter, so each subscription below exists a single time even
     * when the view is recreated; super runs first.
     */
    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        com.synevik.library.jn.a.d.e("[Account] Opened", new Object[0]);
        com.synevik.library.ti.b disposables = this.disposables;

        // logs the screen closing once the subscriptions are disposed
        com.synevik.library.ti.a closeDisposable = new com.synevik.library.ti.a(new com.synevik.library.z5.a());
        a.s0(disposables, closeDisposable);

        disposables = this.disposables;
        // First of two onEditClick subscribers: this one hands each click to j.f, and the one
        // further down calls l3 on the view.
        d editClickSubscription = onEditClick.subscribe(com.synevik.library.j.f);
        a.s0(disposables, editClickSubscription);

        disposables = this.disposables;
        // Log-out clicks likewise go to j.g here and to the confirmation's f consumer further
        // down.
        d logOutClickSubscription = onLogOutClick.subscribe(com.synevik.library.j.g);
        a.s0(disposables, logOutClickSubscription);

        disposables = this.disposables;
        // Each user emission overwrites all four fields, so a later cache update replaces the
        // earlier values; the value is cast to User and read without a null check.
        d userSubscription = userCache.d()
                .observeOn(schedulers.b())
                .subscribe(new g() {
                    @Override
                    public void a(Object value) {
                        User user = (User) value;
                        getViewState().K0(user.getFirstName());
                        getViewState().U3(user.getLastName());
                        getViewState().h2(user.getEmail());
                        getViewState().A3(user.getFormattedPhone());
                    }
                });
        a.s0(disposables, userSubscription);

        disposables = this.disposables;
        // Items from userCache.O(), after qa.a.b, are cast to n.c and reduced to their c field,
        // which the reference below casts to Throwable for processError.
        s refreshErrors = com.synevik.library.qa.a.b(userCache.O())
                .map(caught -> ((com.synevik.library.n.c) caught).c)
                .observeOn(schedulers.b());
        // Arity-one function object bound to this presenter; invoke forwards its argument to
        // processError and returns r.a.
        class ProcessErrorReference extends com.synevik.library.pk.j implements l {
            public ProcessErrorReference(AccountPresenter accountPresenter) {
                super(1, accountPresenter, AccountPresenter.class, "processError", "processError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object p1) {
                Throwable error = (Throwable) p1;
                ((AccountPresenter) this.receiver).processError(error);
                return r.a;
            }
        }

        ProcessErrorReference processErrorFunction = new ProcessErrorReference(this);

        d refreshSubscription = refreshErrors.subscribe(new com.synevik.library.z5.b(processErrorFunction));
        a.s0(disposables, refreshSubscription);

        disposables = this.disposables;
        // Each Boolean from rideManager.e() goes unchanged to G0, which the reference below
        // records as editIconVisible.
        s hasNoActiveRide = rideManager.e().observeOn(schedulers.b());

        class EditIconVisibleReference extends com.synevik.library.pk.j implements l {
            public EditIconVisibleReference(b view) {
                super(1, view, b.class, "editIconVisible", "editIconVisible(Z)V", 0);
            }

            @Override
            public Object invoke(Object p1) {
                ((b) this.receiver).G0(((Boolean) p1).booleanValue());
                return r.a;
            }
        }

        EditIconVisibleReference editIconVisibleFunction = new EditIconVisibleReference(getViewState());

        d rideSubscription = hasNoActiveRide.subscribe(new com.synevik.library.z5.b(editIconVisibleFunction));
        a.s0(disposables, rideSubscription);

        disposables = this.disposables;
        // Second onEditClick subscriber: every click calls l3 on the view state, with no scheduler
        // switch.
        d openEditSubscription = onEditClick.subscribe(new g() {
            @Override
            public void a(Object unit) {
                getViewState().l3();
            }
        });
        a.s0(disposables, openEditSubscription);

        disposables = this.disposables;
        // Routes log-out clicks into the confirmation's f consumer; its outcome comes back through
        // the l stream used below.
        d logOutDialogSubscription = onLogOutClick.subscribe(logOutConfirmation.f);
        a.s0(disposables, logOutDialogSubscription);

        disposables = this.disposables;
        // Both branches subscribe to logOutConfirmation.l, so each confirmation emits true at once
        // and later the value of the Single from authManager.b().d(Boolean.FALSE). switchMapSingle
        // drops a pending Single when a newer confirmation arrives, so two quick confirmations
        // give true, true, then one value from the latest Single.
        s progressSources = s.merge(
                logOutConfirmation.l.map(unit -> true),
                logOutConfirmation.l.switchMapSingle(unit -> authManager.b().d(Boolean.FALSE)))
                .observeOn(schedulers.b());

        class ProgressVisibleReference extends com.synevik.library.pk.j implements l {
            public ProgressVisibleReference(b view) {
                super(1, view, b.class, "progressVisible", "progressVisible(Z)V", 0);
            }

            @Override
            public Object invoke(Object p1) {
                ((b) this.receiver).l(((Boolean) p1).booleanValue());
                return r.a;
            }
        }

        ProgressVisibleReference progressVisibleFunction = new ProgressVisibleReference(getViewState());

        d progressSubscription = progressSources.subscribe(new com.synevik.library.z5.b(progressVisibleFunction));
        a.s0(disposables, progressSubscription);

        // Built once, then subscribed twice below: once for the success path and once for the
        // failure path.
        s banners = a.v0(bannerRepo.a(com.synevik.library.q5.c.a.Account), null, 1, null);
        disposables = this.disposables;
        // Items passing m.e are mapped by n.e into the List that Z0 receives.
        s bannersResult = banners.filter(m.e)
                .map(n.e);
        s bannersOnMain = bannersResult.observeOn(schedulers.b());

        class ShowBannersReference extends com.synevik.library.pk.j implements l {
            public ShowBannersReference(b view) {
                super(1, view, b.class, "showBanners", "showBanners(Ljava/util/List;)V", 0);
            }

            @Override
            public Object invoke(Object p1) {
                List list = (List) p1;
                ((b) this.receiver).Z0(list);
                return r.a;
            }
        }

        ShowBannersReference showBannersFunction = new ShowBannersReference(getViewState());

        d bannersSubscription = bannersOnMain.subscribe(new com.synevik.library.z5.b(showBannersFunction));
        a.s0(disposables, bannersSubscription);

        disposables = this.disposables;
        s bannerFailures = banners.filter(com.synevik.library.f5.j.e)
                .map(com.synevik.library.f5.k.e);
        // Each i.a failure kept by the f5.j.e filter and f5.k.e map is turned into a String with
        // b5.m.a0 and res, then shown via k.
        s bannerErrors = bannerFailures.map(new o() {
            @Override
            public Object apply(Object value) {
                i.a failure = (i.a) value;
                return com.synevik.library.b5.m.a0(failure, res);
            }
        })
                .observeOn(schedulers.b());

        class ShowErrorReference extends com.synevik.library.pk.j implements l {
            public ShowErrorReference(b view) {
                super(1, view, b.class, "showError", "showError(Ljava/lang/String;)V", 0);
            }

            @Override
            public Object invoke(Object p1) {
                String str = (String) p1;
                ((b) this.receiver).k(str);
                return r.a;
            }
        }

        ShowErrorReference errorFunction = new ShowErrorReference(getViewState());

        d errorSubscription = bannerErrors.subscribe(new com.synevik.library.z5.b(errorFunction));
        a.s0(disposables, errorSubscription);
    }
}
