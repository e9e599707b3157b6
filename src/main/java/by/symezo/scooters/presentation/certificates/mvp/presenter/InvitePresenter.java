/*
 * Shows the user's referral code. On the first view attach it maps each userCache.d() value
 * through getReferralCode and observes on schedulers.b(). It then sends the code to V on the view
 * through SetPromoReference. The subscription goes with the shared disposables to s0.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.k5.q;
import com.synevik.library.k6.g;
import com.synevik.library.l6.f;
import com.synevik.library.lc.a;
import com.synevik.library.p.j;
import com.synevik.library.pk.k;
import com.synevik.library.si.s;
import com.synevik.library.ti.b;
import com.synevik.library.ti.d;
import com.synevik.library.wi.o;

import moxy.InjectViewState;

@InjectViewState
public final class InvitePresenter extends BasePresenter<f> {
	public final q userCache;
	public final j schedulers;

	/**
	 * Both dependencies go to k.e with their names before being stored.
	 */
	public InvitePresenter(q userCache, j schedulers) {
		k.e(userCache, "userCache");
		k.e(schedulers, "schedulers");
		this.userCache = userCache;
		this.schedulers = schedulers;
	}

	@Override
	public void onFirstViewAttach() {
		super.onFirstViewAttach();
		b compositeDisposable = this.disposables;
		s observable = this.userCache.d();
		o function = InvitePresenter$UserPromoMapper.INSTANCE;
		observable = observable.map(function);
		observable = observable.observeOn(this.schedulers.b());
		d subscribe = observable.subscribe(new g(new InvitePresenter$SetPromoReference(getViewState())));
		k.d(subscribe, "userCache.user\n         \u2026ribe(viewState::setPromo)");
		a.s0(compositeDisposable, subscribe);
	}
}
