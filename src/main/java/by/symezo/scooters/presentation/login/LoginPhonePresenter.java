/*
 * Wires phone-number login: the public c fields and proceedButton are the inputs, and
 * onFirstViewAttach turns them into chains that call the view state. The country code starts from
 * the device country source and is replaced by codes the user selects; a proceed click joins the
 * latest code and typed number into a Phone. That Phone goes through b5.m.j with the validity
 * stream and then the terms stream, and switchMap sends the latest one to loginRepository.c.
 * Responses drive the progress flag, an error message or phone confirmation. Every subscription is
 * handed to lc.a.s0 together with the shared disposables field.
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.network.dto.Phone;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.dk.r;
import com.synevik.library.f5.f;
import com.synevik.library.hj.l;
import com.synevik.library.o5.y;
import com.synevik.library.o5.z;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.p.n;
import com.synevik.library.pk.k;
import com.synevik.library.r5.h;
import com.synevik.library.s6.i;
import com.synevik.library.s6.m;
import com.synevik.library.sg.c;
import com.synevik.library.si.b0;
import com.synevik.library.si.s;
import com.synevik.library.ti.d;
import com.synevik.library.w.b;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;
import com.synevik.library.x4.a;

import java.util.ArrayList;
import java.util.Objects;

public final class LoginPhonePresenter extends BasePresenter<m> {
    /**
     * Its g member serves as the proceed click stream, and its b_3 and a_4 members receive the
     * enabled and in-progress Booleans.
     */
    public final b proceedButton;
    /**
     * Created once in the constructor and only subscribed to in onFirstViewAttach; several are
     * read by more than one chain, e.g. onTermsOfUseClick both opens a page and hides the
     * keyboard.
     */
    public final c<r> onCountryCodeClick;
    public final c<Integer> onCountryCodeSelected;
    public final c<String> onPhoneNumberInput;
    public final c<Boolean> onPhoneNumberValidityChanged;
    public final c<Boolean> onTermsChecked;
    public final c<r> onTermsOfUseClick;
    public final c<r> onPrivacyPolicyClick;
    public final c<r> onAgreementClick;
    public final f loginRepository;
    public final n deviceManager;
    public final e0 resources;
    /**
     * schedulers.b() is the observeOn target in the button, country-code, progress, error and
     * confirmation chains; the web-page and keyboard chains have no observeOn.
     */
    public final j schedulers;
    public final a analytics;

    static {
        new Companion(null);
    }

    public LoginPhonePresenter(
            f loginRepo,
            n deviceManager,
            e0 res,
            j schedulers,
            a analytics
    ) {
        super();

        k.e(loginRepo, "loginRepo");
        k.e(deviceManager, "deviceManager");
        k.e(res, "res");
        k.e(schedulers, "schedulers");
        k.e(analytics, "analytics");

        this.loginRepository = loginRepo;
        this.deviceManager = deviceManager;
        this.resources = res;
        this.schedulers = schedulers;
        this.analytics = analytics;
        this.onCountryCodeClick = new c<>();
        this.onCountryCodeSelected = new c<>();
        this.onPhoneNumberInput = new c<>();
        this.onPhoneNumberValidityChanged = new c<>();
        this.onTermsChecked = new c<>();
        this.onTermsOfUseClick = new c<>();
        this.onPrivacyPolicyClick = new c<>();
        this.onAgreementClick = new c<>();
        this.proceedButton = new b();
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        k.e("[LoginPhone] Opened", "message");
        Object[] logArgs = new Object[0];
        com.synevik.library.jn.a.d.e("[LoginPhone] Opened", logArgs);

        com.synevik.library.ti.b disposables = this.disposables;
        // The close log is handed to s0 with the same disposables as every subscription below.
        com.synevik.library.ti.a closeLog = new com.synevik.library.ti.a(new i());
        k.d(closeLog, "disposable { L.i(\"[LoginPhone] Closed\") }");
        com.synevik.library.lc.a.s0(disposables, closeLog);

        disposables = this.disposables;
        d subscription = this.onCountryCodeClick.subscribe(com.synevik.library.r.f);
        k.d(subscription, "onCountryCodeClick.subsc\u2026ountry code' selector\") }");
        com.synevik.library.lc.a.s0(disposables, subscription);

        disposables = this.disposables;
        subscription = this.onCountryCodeSelected.subscribe(com.synevik.library.s6.j.e);
        k.d(subscription, "onCountryCodeSelected.su\u2026 Select country ($it)\") }");
        com.synevik.library.lc.a.s0(disposables, subscription);

        disposables = this.disposables;
        // proceedButton.g has three readers in this method: this subscription, the withLatestFrom
        // that builds the Phone, and the analytics tracker at the end.
        subscription = this.proceedButton.g.subscribe(com.synevik.library.r.g);
        k.d(subscription, "proceedButton.onClick.su\u2026 Click Proceed button\") }");
        com.synevik.library.lc.a.s0(disposables, subscription);

        // Opens the legal document that belongs to the clicked link
        disposables = this.disposables;
        // Each click maps to its own fixed address, so one view call is made per click and each
        // stream carries only its own address.
        s webPageUrls = s.merge(this.onTermsOfUseClick.map(UrlMapper.termsOfUse), this.onPrivacyPolicyClick.map(UrlMapper.privacyPolicy), this.onAgreementClick.map(UrlMapper.agreement));
        DoOpenWebPageFunction openWebPage = new DoOpenWebPageFunction(this.getViewState());
        subscription = webPageUrls.subscribe(new com.synevik.library.s6.k(openWebPage));
        k.d(subscription, "Observable\n            .\u2026viewState::doOpenWebPage)");
        com.synevik.library.lc.a.s0(disposables, subscription);

        // The proceed button is enabled only for a valid number with accepted terms
        disposables = this.disposables;
        // combineLatest emits nothing until both validity and terms have emitted once, so
        // startWithItem(false) keeps the button disabled until then; distinctUntilChanged drops
        // repeats, e.g. typing more digits into an already valid number sends no second true.
        subscription = s.combineLatest(this.onPhoneNumberValidityChanged, this.onTermsChecked, ValidityAndTermsCombiner.INSTANCE)
                .startWithItem(Boolean.FALSE)
                .distinctUntilChanged()
                .observeOn(this.schedulers.b())
                .subscribe(this.proceedButton.b_3);
        k.d(subscription, "Observable\n            .\u2026ceedButton.buttonEnabled)");
        com.synevik.library.lc.a.s0(disposables, subscription);

        // Clicks elsewhere hide the keyboard, a chosen country code shows it again
        disposables = this.disposables;
        // startWithItem(true) shows the keyboard first; distinctUntilChanged then collapses
        // repeats, e.g. a terms click followed by a privacy click sends only one false.
        s keyboardVisibility = s.merge(com.synevik.library.ek.j.d(new s[]{
                this.onCountryCodeClick.map(FalseMapper.countryCodeClick),
                this.onTermsOfUseClick.map(FalseMapper.termsOfUseClick),
                this.onPrivacyPolicyClick.map(FalseMapper.privacyPolicyClick),
                this.onAgreementClick.map(FalseMapper.agreementClick),
                this.onCountryCodeSelected.map(AlwaysTrueMapper.INSTANCE)
        })).startWithItem(Boolean.TRUE).distinctUntilChanged();
        KeyboardVisibleFunction keyboardVisible = new KeyboardVisibleFunction(this.getViewState());
        subscription = keyboardVisibility.subscribe(new com.synevik.library.s6.k(keyboardVisible));
        k.d(subscription, "Observable\n            .\u2026ewState::keyboardVisible)");
        com.synevik.library.lc.a.s0(disposables, subscription);

        m viewState = this.getViewState();
        // A null result from z.m.a for resources.g() falls back to z.l before J3 is called.
        z option = z.m.a(this.resources.g());
        viewState.J3(option == null ? z.l : option);

        m countryViewState = this.getViewState();
        y[] countries = y.values();
        ArrayList<String> countryNames = new ArrayList<>(4);
        // Only the first four entries of y.values() are shown, in declaration order; fewer than
        // four constants would throw ArrayIndexOutOfBoundsException.
        for (int index = 0; index < 4; index++) {
            countryNames.add(countries[index].e);
        }
        countryViewState.M0(countryNames);

        // The device country gives the initial code until the user picks another one
        b0 deviceCountryIso = this.deviceManager.b();
        IsoToCountryMapper isoMapper = IsoToCountryMapper.INSTANCE;
        // A null device source fails here with NullPointerException, before l wraps it with
        // IsoToCountryMapper.
        Objects.requireNonNull(deviceCountryIso);
        // Device-derived and user-selected codes share one stream; distinctUntilChanged drops a
        // repeat, e.g. selecting the same code twice in a row updates the view once.
        s countryCodeSource = s.merge(new l(deviceCountryIso, isoMapper).m(), this.onCountryCodeSelected).distinctUntilChanged();
        k.d(countryCodeSource, "Observable\n            .\u2026  .distinctUntilChanged()");
        // countryCode is read twice: by the view subscription below and by withLatestFrom when a
        // Phone is built.
        s countryCode = com.synevik.library.lc.a.v0(countryCodeSource, null, 1, null);
        disposables = this.disposables;
        s countryCodeOnMain = countryCode.observeOn(this.schedulers.b());
        CountryCodeFunction showCountryCode = new CountryCodeFunction(this.getViewState());
        subscription = countryCodeOnMain.subscribe(new com.synevik.library.s6.k(showCountryCode));
        k.d(subscription, "countryCode\n            \u2026e(viewState::countryCode)");
        com.synevik.library.lc.a.s0(disposables, subscription);

        // withLatestFrom emits only on a click, and only once countryCode and onPhoneNumberInput
        // have each emitted; a click before that is dropped.
        s enteredPhone = this.proceedButton.g.withLatestFrom(countryCode, this.onPhoneNumberInput, PhoneFromInputsCombiner.INSTANCE);
        k.d(enteredPhone, "proceedButton.onClick\n  \u2026rmalized())\n            }");
        c<Boolean> validityChanged = this.onPhoneNumberValidityChanged;
        k.d(validityChanged, "onPhoneNumberValidityChanged");
        s validPhone = com.synevik.library.b5.m.j(enteredPhone, validityChanged);
        c<Boolean> termsChecked = this.onTermsChecked;
        k.d(termsChecked, "onTermsChecked");
        // share gives the request, progress and confirmation chains one upstream subscription
        // instead of each subscribing to the click chain separately.
        s proceedSignal = com.synevik.library.b5.m.j(validPhone, termsChecked).share();
        // Each Phone becomes a loginRepository.c call with its code and number; a newer signal
        // makes switchMap drop the previous inner source, so only the latest request's results
        // reach proceedResponse.
        s proceedRequest = proceedSignal.switchMap(new o() {
            @Override
            public Object apply(Object value) {
                Phone phone = (Phone) value;
                return LoginPhonePresenter.this.loginRepository.c(new h(phone.code, phone.number));
            }
        });
        k.d(proceedRequest, "proceedSignal\n          \u2026ne.number))\n            }");
        s proceedResponse = com.synevik.library.lc.a.v0(proceedRequest, null, 1, null);

        // Progress runs from the proceed signal until any response arrives
        disposables = this.disposables;
        // E.g. a signal gives true and a failure gives false; if a second signal cancels the first
        // request, in-progress stays true until the second response arrives.
        subscription = s.merge(proceedSignal.map(PhoneToTrueMapper.INSTANCE), proceedResponse.map(FailureToFalseMapper.INSTANCE))
                .observeOn(this.schedulers.b())
                .subscribe(this.proceedButton.a_4);
        k.d(subscription, "Observable\n            .\u2026proceedButton.inProgress)");
        com.synevik.library.lc.a.s0(disposables, subscription);

        disposables = this.disposables;
        // Items kept by f5.j.e and mapped by f5.k.e are cast to f5.i.a in the next map, so any
        // other type would throw ClassCastException there.
        s failures = proceedResponse.filter(com.synevik.library.f5.j.e).map(com.synevik.library.f5.k.e);
        k.d(failures, "filter { it is OpResult.\u2026 as OpResult.Failure<T> }");
        s errorMessages = failures.map(new o() {
            @Override
            public Object apply(Object value) {
                com.synevik.library.f5.i.a failure = (com.synevik.library.f5.i.a) value;
                k.d(failure, "it");
                // The value built from the failure and resources is what ShowErrorFunction later
                // casts to String.
                return com.synevik.library.b5.m.a0(failure, LoginPhonePresenter.this.resources);
            }
        }).observeOn(this.schedulers.b());
        ShowErrorFunction showError = new ShowErrorFunction(this.getViewState());
        subscription = errorMessages.subscribe(new com.synevik.library.s6.k(showError));
        k.d(subscription, "proceedResponse\n        \u2026ibe(viewState::showError)");
        com.synevik.library.lc.a.s0(disposables, subscription);

        disposables = this.disposables;
        s successes = proceedResponse.filter(com.synevik.library.f5.m.e).map(com.synevik.library.f5.n.e);
        k.d(successes, "filter { it is OpResult.\u2026esult.Success<T>).value }");
        // withLatestFrom pairs each success with the most recent proceed Phone, and
        // ClickPhoneCombiner keeps only that Phone, discarding the success value.
        s confirmedPhones = successes.withLatestFrom(proceedSignal, ClickPhoneCombiner.INSTANCE).observeOn(this.schedulers.b());
        DoOpenPhoneConfirmFunction openPhoneConfirm = new DoOpenPhoneConfirmFunction(this.getViewState());
        subscription = confirmedPhones.subscribe(new com.synevik.library.s6.k(openPhoneConfirm));
        k.d(subscription, "proceedResponse\n        \u2026tate::doOpenPhoneConfirm)");
        com.synevik.library.lc.a.s0(disposables, subscription);

        disposables = this.disposables;
        // Tracks PhoneEntered on every proceed click, with no check of validity or terms.
        subscription = this.proceedButton.g.subscribe(new g() {
            @Override
            public void a(Object value) {
                LoginPhonePresenter.this.analytics.c(a.a_2.PhoneEntered);
            }
        });
        k.d(subscription, "proceedButton.onClick.su\u2026rackEvent(PhoneEntered) }");
        com.synevik.library.lc.a.s0(disposables, subscription);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(com.synevik.library.pk.g marker) {
        }
    }
}
