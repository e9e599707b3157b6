/*
 * Runs the certificates screen by subscribing its view state to several streams on the first view
 * attach. The sources are promoCache's promo list, progress flag and errors, a banner load, and
 * two inputs, promoCodeChanged and inviteBannerClicks. Entered codes of exactly seven characters
 * go to promoCache.S. That one result stream is reused for the f3 call, success handling, progress
 * and failures. Banner results take the same success and failure paths. Each subscription goes
 * with the shared disposables to s0.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.dk.r;
import com.synevik.library.f5.a;
import com.synevik.library.f5.n;
import com.synevik.library.k5.m;
import com.synevik.library.k5.o;
import com.synevik.library.l6.d;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.pk.k;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.wi.g;

import moxy.InjectViewState;

@InjectViewState
public final class CertificatesPresenter extends BasePresenter<d> {
	/**
	 * Supplies the promo list (i), the progress flag (A), errors (O) and activation (S); f is also
	 * called on each first attach.
	 */
	public final m promoCache;
	/**
	 * Read only through M().get(), to choose the flag given to x2.
	 */
	public final o rideCache;
	public final a bannerRepository;
	public final j schedulers;
	public final com.synevik.library.x4.a analytics;
	public final e0 resources;
	/**
	 * Entered codes, read both by k6.c.e and, after the length filter, for activation.
	 */
	public final c<String> promoCodeChanged;
	/**
	 * Each click reaches both k6.b.e and PromoActionListener kind 1.
	 */
	public final c<r> inviteBannerClicks;

	static {
		new Companion(null);
	}

	/**
	 * Each argument goes to k.e with its parameter name before it is stored. Both inputs are
	 * created here, so they exist before onFirstViewAttach subscribes to them.
	 */
	public CertificatesPresenter(m promoCache, o rideCache, a bannerRepo, j schedulers, com.synevik.library.x4.a analytics, e0 res) {
		k.e(promoCache, "promoCache");
		k.e(rideCache, "rideCache");
		k.e(bannerRepo, "bannerRepo");
		k.e(schedulers, "schedulers");
		k.e(analytics, "analytics");
		k.e(res, "res");
		this.promoCache = promoCache;
		this.rideCache = rideCache;
		this.bannerRepository = bannerRepo;
		this.schedulers = schedulers;
		this.analytics = analytics;
		this.resources = res;
		this.promoCodeChanged = new c<>();
		this.inviteBannerClicks = new c<>();
	}

	@Override
	public void onFirstViewAttach() {
		super.onFirstViewAttach();
		com.synevik.library.jn.a.d.e("[Certificates] Opened", new Object[0]);
		com.synevik.library.lc.a.s0(this.disposables, new com.synevik.library.ti.a(new com.synevik.library.k6.a()));
		com.synevik.library.ti.b compositeDisposable = this.disposables;
		com.synevik.library.ti.d subscribe = this.inviteBannerClicks.subscribe(com.synevik.library.k6.b.e);
		k.d(subscribe, "onInviteBannerClick.subs\u2026Click 'Invite' banner\") }");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		compositeDisposable = this.disposables;
		subscribe = this.promoCodeChanged.subscribe(com.synevik.library.k6.c.e);
		k.d(subscribe, "onPromoCodeChanged.subsc\u2026omo code entered: $it\") }");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		this.analytics.c(com.synevik.library.x4.a.a_2.ScreenOpened, new com.synevik.library.dk.j[]{new com.synevik.library.dk.j<>(com.synevik.library.x4.a.c.Screen, "Certificates")});
		com.synevik.library.b5.m.C(this.promoCache.f(), null, 1);
		// x2 gets true only when M().get() returns 0: a value of 0 gives true, 2 gives false.
		getViewState().x2(this.rideCache.M().get() == 0);
		compositeDisposable = this.disposables;
		subscribe = this.promoCache.i().observeOn(this.schedulers.b()).subscribe(new com.synevik.library.k6.d(new CertificatesPresenter$PromosReference(getViewState())));
		k.d(subscribe, "promoCache.promos\n      \u2026scribe(viewState::promos)");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		// PromoCodeLengthPredicate keeps only seven-character codes: "AB12CD3" goes on, "AB12CD"
		// is dropped. This shared signal feeds both the switchMap below and progressSources[1].
		s<String> activatePromoCodeSignal = this.promoCodeChanged.filter(CertificatesPresenter$PromoCodeLengthPredicate.INSTANCE).share();
		// Each accepted code is wrapped in o5.r and handed to promoCache.S.
		s activation = activatePromoCodeSignal.switchMap(new com.synevik.library.wi.o() {
			@Override
			public Object apply(Object p1) {
				return CertificatesPresenter.this.promoCache.S(new com.synevik.library.o5.r((String) p1));
			}
		});
		k.d(activation, "activatePromoCodeSignal\n\u2026romoCode(PromoCode(it)) }");
		// This result stream is reused by the f3 call, the success and failure filters and the
		// progress composite.
		s activatePromoCodeResult = com.synevik.library.lc.a.v0(activation, null, 1, null);
		compositeDisposable = this.disposables;
		// f3 runs for every activation result, whether or not it would pass the success filter.
		subscribe = activatePromoCodeResult.observeOn(this.schedulers.b()).subscribe(new g() {
			@Override
			public void a(Object p1) {
				CertificatesPresenter.this.getViewState().f3();
			}
		});
		k.d(subscribe, "activatePromoCodeResult\n\u2026wState.clearPromoCode() }");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		compositeDisposable = this.disposables;
		// The success pair here and the failure pair below serve both activation and banner
		// results, so both take the same paths.
		com.synevik.library.f5.m successFilter = com.synevik.library.f5.m.e;
		n successMapper = n.e;
		s promoSuccess = activatePromoCodeResult.filter(successFilter).map(successMapper);
		k.d(promoSuccess, "filter { it is OpResult.\u2026esult.Success<T>).value }");
		// Each success value leads to d(false) then W3 on the view state, through kind 0.
		subscribe = promoSuccess.observeOn(this.schedulers.b()).subscribe(new CertificatesPresenter$PromoActionListener(0, this));
		k.d(subscribe, "activatePromoCodeResult\n\u2026ateDialog()\n            }");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		compositeDisposable = this.disposables;
		// Kind 1 calls n on the view state for each click; this chain sets no scheduler.
		subscribe = this.inviteBannerClicks.subscribe(new CertificatesPresenter$PromoActionListener(1, this));
		k.d(subscribe, "onInviteBannerClick.subs\u2026 viewState.openInvite() }");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		// Banners are requested once per attach with q5.c.a.Certificates; bannersResult then feeds
		// the list, progress and errors.
		s bannersResult = com.synevik.library.lc.a.v0(this.bannerRepository.a(com.synevik.library.q5.c.a.Certificates), null, 1, null);
		compositeDisposable = this.disposables;
		s bannersSuccess = bannersResult.filter(successFilter).map(successMapper);
		k.d(bannersSuccess, "filter { it is OpResult.\u2026esult.Success<T>).value }");
		subscribe = bannersSuccess.observeOn(this.schedulers.b()).subscribe(new com.synevik.library.k6.d(new CertificatesPresenter$BannersReference(getViewState())));
		k.d(subscribe, "bannersResult\n          \u2026cribe(viewState::banners)");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		compositeDisposable = this.disposables;
		// Progress has three sources: promoCache.A() alone, the activation signal paired with its
		// result, and just(r.a) paired with bannersResult.
		com.synevik.library.n.a.a_2[] progressSources = new com.synevik.library.n.a.a_2[3];
		s<Boolean> promoProgress = this.promoCache.A();
		progressSources[0] = new com.synevik.library.n.a.a_2(promoProgress);
		com.synevik.library.n.a.a_2.a_3 progressSourceFactory = com.synevik.library.n.a.a_2.b;
		k.d(activatePromoCodeSignal, "activatePromoCodeSignal");
		progressSources[1] = progressSourceFactory.a(activatePromoCodeSignal, activatePromoCodeResult);
		s just = s.just(r.a);
		k.d(just, "Observable.just(Unit)");
		progressSources[2] = progressSourceFactory.a(just, bannersResult);
		// The composite's a_4 field, observed on schedulers.b(), drives l on the view through
		// ProgressVisibleReference.
		s progress = new com.synevik.library.n.a(progressSources).a_4.observeOn(this.schedulers.b());
		subscribe = progress.subscribe(new com.synevik.library.k6.d(new CertificatesPresenter$ProgressVisibleReference(getViewState())));
		k.d(subscribe, "ProgressComposite(\n     \u2026ewState::progressVisible)");
		com.synevik.library.lc.a.s0(compositeDisposable, subscribe);
		com.synevik.library.ti.b compositeDisposable2 = this.disposables;
		// Errors come from promoCache.O() through qa.a.b, from failed activations and from failed
		// banner loads; both failure kinds are reduced to field a of i.a.
		s promoErrors = com.synevik.library.qa.a.b(this.promoCache.O());
		com.synevik.library.f5.j failureFilter = com.synevik.library.f5.j.e;
		com.synevik.library.f5.k failureMapper = com.synevik.library.f5.k.e;
		s activateFailures = activatePromoCodeResult.filter(failureFilter).map(failureMapper);
		k.d(activateFailures, "filter { it is OpResult.\u2026 as OpResult.Failure<T> }");
		s activateErrors = activateFailures.map(CertificatesPresenter$PromoFailureMapper.INSTANCE);
		s bannersFailures = bannersResult.filter(failureFilter).map(failureMapper);
		k.d(bannersFailures, "filter { it is OpResult.\u2026 as OpResult.Failure<T> }");
		// Each merged error becomes text from its field c and resources via b5.m.b0, and that text
		// goes to k on the view.
		s errors = s.merge(promoErrors, activateErrors, bannersFailures.map(CertificatesPresenter$BannerFailureMapper.INSTANCE)).map(new com.synevik.library.wi.o() {
			@Override
			public Object apply(Object p1) {
				return com.synevik.library.b5.m.b0(((com.synevik.library.n.c) p1).c, CertificatesPresenter.this.resources);
			}
		}).observeOn(this.schedulers.b());
		subscribe = errors.subscribe(new com.synevik.library.k6.d(new CertificatesPresenter$ShowErrorReference(getViewState())));
		k.d(subscribe, "Observable\n            .\u2026ibe(viewState::showError)");
		com.synevik.library.lc.a.s0(compositeDisposable2, subscribe);
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(com.synevik.library.pk.g marker) {
		}
	}
}
