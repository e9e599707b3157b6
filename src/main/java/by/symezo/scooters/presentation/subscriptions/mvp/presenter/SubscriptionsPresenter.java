/*
 * Drives the subscriptions screen through two chained requests to subscriptionRepo. On the first
 * view attach it sends l(true), starts loadSubscriptions(false) and calls m.U on the card cache.
 * loadSubscriptions reads repo.e(), tells the view whether the list is empty and records that in
 * hasSubscriptions. It then calls updateSubscriptionList, which reads repo.a() and hands that
 * result to c together with the list and fromCache. Both subscriptions are observed on
 * schedulers.b(), and their disposables join the presenter's disposables through a.s0.
 */
package by.symezo.scooters.presentation.subscriptions.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.b5.m;
import com.synevik.library.d8.c;
import com.synevik.library.e8.j;
import com.synevik.library.f5.i;
import com.synevik.library.f5.l0;
import com.synevik.library.k5.k;
import com.synevik.library.lc.a;
import com.synevik.library.ti.b;
import com.synevik.library.ti.d;
import com.synevik.library.wi.g;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public final class SubscriptionsPresenter extends BasePresenter<j> {
    public final l0 subscriptionRepo;
    public final k paymentCardCache;
    public final com.synevik.library.p.j schedulers;
    /**
     * Set by loadSubscriptions on each i.b result: true when its list has items, false when it is
     * empty. Any other result leaves it unchanged.
     */
    public boolean hasSubscriptions;
    /**
     * The constructor starts this at -1, and no code in this class changes it afterwards.
     */
    public int selectedIndex;

    public SubscriptionsPresenter(l0 subscriptionRepo, k paymentCardCache, com.synevik.library.p.j schedulers) {
        super();
        com.synevik.library.pk.k.e(subscriptionRepo, "subscriptionRepo");
        com.synevik.library.pk.k.e(paymentCardCache, "paymentCardCache");
        com.synevik.library.pk.k.e(schedulers, "schedulers");
        this.subscriptionRepo = subscriptionRepo;
        this.paymentCardCache = paymentCardCache;
        this.schedulers = schedulers;
        this.selectedIndex = -1;
    }

    /**
     * Second step of the load. It subscribes to subscriptionRepo.a() on the scheduler from
     * schedulers.b(), then passes the presenter, the list and fromCache to c, which handles that
     * result.
     */
    public static final void updateSubscriptionList(SubscriptionsPresenter presenter, List list, boolean fromCache) {
        b disposables = presenter.disposables;
        d disposable = presenter.subscriptionRepo.a().observeOn(presenter.schedulers.b())
                .subscribe(new c(presenter, list, fromCache));
        com.synevik.library.pk.k.d(disposable, "subscriptionRepo.getTemp\u2026          }\n            }");
        a.s0(disposables, disposable);
    }

    public final void loadSubscriptions(boolean fromCache) {
        b disposables = this.disposables;
        d disposable = this.subscriptionRepo.e().observeOn(this.schedulers.b()).subscribe(new g() {
            @Override
            public void a(Object result) {
                i state = (i) result;
                if (state instanceof i.b) {
                    SubscriptionsPresenter presenter = SubscriptionsPresenter.this;
                    i.b success = (i.b) state;
                    boolean hasItems;
                    // The list decides the view command. An empty list sends O3 and sets
                    // hasSubscriptions to false; a list with any element sends h0 and sets it to
                    // true.
                    if (((List) success.a_4).isEmpty()) {
                        SubscriptionsPresenter.this.getViewState().O3();
                        hasItems = false;
                    } else {
                        SubscriptionsPresenter.this.getViewState().h0();
                        hasItems = true;
                    }

                    presenter.hasSubscriptions = hasItems;
                    // The second request starts only after the first one delivers, so c receives
                    // the list that was just fetched.
                    SubscriptionsPresenter.updateSubscriptionList(SubscriptionsPresenter.this, (List) success.a_4, fromCache);
                } else if (state instanceof i.a) {
                    SubscriptionsPresenter.updateSubscriptionList(SubscriptionsPresenter.this, new ArrayList<>(), fromCache);
                }

            }
        });
        com.synevik.library.pk.k.d(disposable, "subscriptionRepo.getSubs\u2026          }\n            }");
        a.s0(disposables, disposable);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Runs once per presenter, in this order: it sends l(true), starts loading with fromCache
        // false, then calls m.U on the card cache with false, 1 and null.
        this.getViewState().l(true);
        this.loadSubscriptions(false);
        m.U(this.paymentCardCache, false, 1, null);
    }
}
