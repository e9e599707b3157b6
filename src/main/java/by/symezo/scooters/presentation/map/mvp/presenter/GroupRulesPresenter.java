/*
 * On first view attach, calls userStorage.N(true), then reads only the first value from
 * userCache.d(). That value is mapped through an l built with this presenter and handed to an m,
 * also built with this presenter, on the scheduler from schedulers.b(). The one subscription is
 * passed with disposables to a.s0. onDestroy runs the base cleanup first and then calls d() on
 * that container.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.b7.l;
import com.synevik.library.b7.m;
import com.synevik.library.c7.h;
import com.synevik.library.g5.d;
import com.synevik.library.k5.q;
import com.synevik.library.lc.a;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.p.p;
import com.synevik.library.pk.k;
import com.synevik.library.ti.b;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class GroupRulesPresenter extends MvpPresenter<h> {
    public final b disposables = new b();
    public final d userStorage;
    public final e0 resources;
    public final q userCache;
    public final p formatter;

    public final j schedulers;

    public GroupRulesPresenter(d userStorage, e0 res, q userCache, p formatter, j schedulers) {
        k.e(userStorage, "userStorage");
        k.e(res, "res");
        k.e(userCache, "userCache");
        k.e(formatter, "formatter");
        k.e(schedulers, "schedulers");
        this.userStorage = userStorage;
        this.resources = res;
        this.userCache = userCache;
        this.formatter = formatter;
        this.schedulers = schedulers;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.d();
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // N(true) is called before the subscription is built, so it runs even if the cache never
        // emits.
        this.userStorage.N(true);
        b disposables = this.disposables;
        com.synevik.library.ti.d subscribe = this.userCache.d()
                .take(1L)
                .map(new l<>(this))
                .observeOn(schedulers.b())
                .subscribe(new m(this));
        k.d(subscribe, "userCache.user\n         …          )\n            }");
        a.s0(disposables, subscribe);
    }
}
