/*
 * Drives a card confirmation screen. onFirstViewAttach wires three input streams (card, typed CVV
 * and submit clicks) into view updates, a confirmation request and analytics. The card feeds the
 * icon and the name text, and the CVV enables the submit button. Each submit pairs with the latest
 * card and CVV and starts paymentCardCache.I. Filters then split that result stream into a success
 * path (threeDSecure redirect or the view's G call), a failure path that shows a fixed error and
 * sends an analytics event, and a path that opens phone confirmation with the user's phone.
 * Progress is shown from each submit until a result arrives.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.R;
import by.symezo.scooters.network.dto.PaymentCard;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.dk.r;
import com.synevik.library.f5.i;
import com.synevik.library.f5.l;
import com.synevik.library.f5.m;
import com.synevik.library.f5.n;
import com.synevik.library.i7.h;
import com.synevik.library.j7.d;
import com.synevik.library.k5.k;
import com.synevik.library.k5.q;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;
import com.synevik.library.x4.a;

public final class ConfirmMasterpassCardPresenter
    extends BasePresenter<d>
{
    /**
     * Card being confirmed; it is read once for the opening log and feeds the icon, the name and
     * the submit pairing.
     */
    public final com.synevik.library.sg.b<PaymentCard> cardSubject;
    /**
     * Typed CVV values; they drive the submit button state and supply the CVV half of each submit
     * pairing.
     */
    public final c<String> cvvSubject;
    /**
     * Submit clicks; each one starts a confirmation, sends false to the keyboard flag and turns
     * progress on.
     */
    public final c<r> submitSubject;
    public final k paymentCardCache;
    public final a analytics;
    public final e0 res;
    public final j schedulers;
    public final q userCache;

    static {
        new Companion(null);
    }
    
    /**
     * Logs the open event, then builds every stream once; each subscription is passed together
     * with disposables to lc.a.s0.
     */
    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The log text embeds the card's last four digits, e.g. "[ConfirmMasterpassCard] Opened
        // (4242)"; with no card yet, StringBuilder appends null as text, giving "(null)".
        final StringBuilder sb = com.synevik.library.ba.a.M("[ConfirmMasterpassCard] Opened (");
        final PaymentCard paymentCard = (PaymentCard)this.cardSubject.d();
        String lastFour;
        if (paymentCard == null) {
            lastFour = null;
        }
        else {
            lastFour = paymentCard.getLastFour();
        }
        sb.append(lastFour);
        sb.append(')');
        final String string = sb.toString();
        com.synevik.library.pk.k.e(string, "message");
        com.synevik.library.jn.a.d.e(string, new Object[0]);
        final com.synevik.library.ti.b disposables = this.disposables;
        final com.synevik.library.ti.d subscribe = this.cvvSubject.subscribe(CvcTypedLogger.INSTANCE);
        com.synevik.library.pk.k.d(subscribe, "onCvvChanged.subscribe {\u2026passCard] Type CVC...\") }");
        com.synevik.library.lc.a.s0(disposables, subscribe);
        final com.synevik.library.ti.b disposables2 = this.disposables;
        final com.synevik.library.ti.d subscribe2 = this.submitSubject.subscribe(MoreInfoClickLogger.INSTANCE);
        com.synevik.library.pk.k.d(subscribe2, "onSubmitClick.subscribe \u2026ck 'More Info' button\") }");
        com.synevik.library.lc.a.s0(disposables2, subscribe2);
        final com.synevik.library.ti.b disposables3 = this.disposables;
        // The keyboard flag starts at true, and every submit then sends false.
        final s<Boolean> startWithItem = this.submitSubject.map(BoolMapper.falseInstance).startWithItem(Boolean.TRUE);
        final KeyboardVisibleBinder keyboardVisibleBinder = new KeyboardVisibleBinder(this.getViewState());
        final com.synevik.library.ti.d subscribe3 = startWithItem.subscribe(new h(keyboardVisibleBinder));
        com.synevik.library.pk.k.d(subscribe3, "onSubmitClick\n          \u2026ewState::keyboardVisible)");
        com.synevik.library.lc.a.s0(disposables3, subscribe3);
        final com.synevik.library.ti.b disposables4 = this.disposables;
        // The icon id is computed for each card and delivered on schedulers.b() before it reaches
        // the view.
        final s<Integer> observeOn = this.cardSubject.map(PaymentCardIconMapper.INSTANCE).observeOn(this.schedulers.b());
        final CardIconBinder cardIconBinder = new CardIconBinder(this.getViewState());
        final com.synevik.library.ti.d subscribe4 = observeOn.subscribe(new h(cardIconBinder));
        com.synevik.library.pk.k.d(subscribe4, "card\n            .map { \u2026ribe(viewState::cardIcon)");
        com.synevik.library.lc.a.s0(disposables4, subscribe4);
        final com.synevik.library.ti.b disposables5 = this.disposables;
        // The name text comes from the PaymentCard_Name format, filled with the brand and then the
        // last four digits.
        final s<String> observeOn2 = this.cardSubject.map(new o() {
            @Override
            public Object apply(final Object value) {
                final PaymentCard card = (PaymentCard)value;
                return ConfirmMasterpassCardPresenter.this.res.f(R.string.PaymentCard_Name, card.getBrand(), card.getLastFour());
            }
        }).observeOn(this.schedulers.b());
        final CardNameBinder cardNameBinder = new CardNameBinder(this.getViewState());
        final com.synevik.library.ti.d subscribe5 = observeOn2.subscribe(new h(cardNameBinder));
        com.synevik.library.pk.k.d(subscribe5, "card\n            .map { \u2026ribe(viewState::cardName)");
        com.synevik.library.lc.a.s0(disposables5, subscribe5);
        final com.synevik.library.ti.b disposables6 = this.disposables;
        // Each CVV change is checked again, so deleting a digit from "123" disables the button
        // again.
        final s<Boolean> map2 = this.cvvSubject.map(CvvLengthValidator.INSTANCE);
        final SubmitButtonEnabledBinder submitButtonEnabledBinder = new SubmitButtonEnabledBinder(this.getViewState());
        final com.synevik.library.ti.d subscribe6 = map2.subscribe(new h(submitButtonEnabledBinder));
        com.synevik.library.pk.k.d(subscribe6, "onCvvChanged\n           \u2026ate::submitButtonEnabled)");
        com.synevik.library.lc.a.s0(disposables6, subscribe6);
        // A submit pairs only with card and CVV values already received; switchMap drops the
        // previous confirmation when a new submit arrives, so only the latest request's results
        // flow on.
        final s switchMap = this.submitSubject.withLatestFrom(this.cardSubject, this.cvvSubject, ConfirmCardZipper.INSTANCE).switchMap(new o() {
            @Override
            public Object apply(final Object value) {
                final com.synevik.library.dk.j pair = (com.synevik.library.dk.j)value;
                final PaymentCard card = (PaymentCard)pair.e;
                final String cvv = (String)pair.f;
                final k cache = ConfirmMasterpassCardPresenter.this.paymentCardCache;
                return cache.I(card, cvv);
            }
        });
        com.synevik.library.pk.k.d(switchMap, "onSubmitClick\n          \u2026(card, cvv)\n            }");
        // v0 is the single result stream that each of the five subscriptions below filters in its
        // own way.
        final s v0 = com.synevik.library.lc.a.v0(switchMap, null, 1, null);
        final com.synevik.library.ti.b disposables7 = this.disposables;
        final com.synevik.library.ti.d subscribe7 = v0.filter(m.e).map(n.e).observeOn(this.schedulers.b()).subscribe(new g() {
            @Override
            public void a(final Object value) {
                // When the card carries threeDSecure data, the view gets its redirect and return
                // URLs; otherwise the view's G method is called.
                final PaymentCard.ThreeDSecure threeDSecure = ((PaymentCard)value).getThreeDSecure();
                if (threeDSecure != null) {
                    ConfirmMasterpassCardPresenter.this.getViewState().C(threeDSecure.getRedirectUrl(), threeDSecure.getReturnUrl());
                    return;
                }
                ConfirmMasterpassCardPresenter.this.getViewState().G();
            }
        });
        com.synevik.library.pk.k.d(subscribe7, "confirmCardResult\n      \u2026owSuccess()\n            }");
        com.synevik.library.lc.a.s0(disposables7, subscribe7);
        final com.synevik.library.ti.b disposables8 = this.disposables;
        // Failures not caused by r show one fixed error string; the value produced by l.e is
        // replaced, so the failure's own message never reaches the view.
        final s observeOn3 = v0.filter(new NonRetryableFailureFilter<>()).map(l.e).map(new o() {
            @Override
            public Object apply(final Object value) {
                return ConfirmMasterpassCardPresenter.this.res.h(R.string.Masterpass_Error_Message);
            }
        }).observeOn(this.schedulers.b());
        final ShowPaymentErrorBinder showPaymentErrorBinder = new ShowPaymentErrorBinder(this.getViewState());
        final com.synevik.library.ti.d subscribe8 = observeOn3.subscribe(new h(showPaymentErrorBinder));
        com.synevik.library.pk.k.d(subscribe8, "confirmCardResult\n      \u2026wState::showPaymentError)");
        com.synevik.library.lc.a.s0(disposables8, subscribe8);
        final com.synevik.library.ti.b disposables9 = this.disposables;
        // Failures caused by r are swapped for the latest cached user's phone and open phone
        // confirmation; such a failure is dropped if it arrives before the user cache has emitted.
        final s observeOn4 = v0.filter(new RetryableFailureFilter<>()).map(l.e).withLatestFrom(this.userCache.d(), UserFieldSelector.INSTANCE).observeOn(this.schedulers.b());
        final OpenPhoneConfirmBinder openPhoneConfirmBinder = new OpenPhoneConfirmBinder(this.getViewState());
        final com.synevik.library.ti.d subscribe9 = observeOn4.subscribe(new h(openPhoneConfirmBinder));
        com.synevik.library.pk.k.d(subscribe9, "confirmCardResult\n      \u2026wState::openPhoneConfirm)");
        com.synevik.library.lc.a.s0(disposables9, subscribe9);
        final com.synevik.library.ti.b disposables10 = this.disposables;
        // Progress turns on with each submit and off with each result of any kind, e.g. a submit
        // followed by a failure gives true, then false.
        final s observeOn5 = s.merge(this.submitSubject.map(BoolMapper.trueInstance), v0.map(AlwaysFalseMapper.INSTANCE)).observeOn(this.schedulers.b());
        final ProgressVisibleBinder progressVisibleBinder = new ProgressVisibleBinder(this.getViewState());
        final com.synevik.library.ti.d subscribe10 = observeOn5.subscribe(new h(progressVisibleBinder));
        com.synevik.library.pk.k.d(subscribe10, "Observable\n            .\u2026ewState::progressVisible)");
        com.synevik.library.lc.a.s0(disposables10, subscribe10);
        final com.synevik.library.ti.b disposables11 = this.disposables;
        // Uses the same test as the error-message path, so each such failure both shows the error
        // and sends a CardNotAdded analytics event.
        final com.synevik.library.ti.d subscribe11 = v0.filter(new NonRetryableErrorFilter<>()).map(l.e).subscribe(new g() {
            @Override
            public void a(final Object value) {
                final i.a failure = (i.a)value;
                final a analytics = ConfirmMasterpassCardPresenter.this.analytics;
                final String message = failure.a.c.getMessage();
                final com.synevik.library.dk.j[] params = new com.synevik.library.dk.j[1];
                // A failure with no message is logged with an empty string instead of null.
                params[0] = new com.synevik.library.dk.j<>(a.c.Error, message == null ? "" : message);
                analytics.c(a.a_2.CardNotAdded, params);
            }
        });
        com.synevik.library.pk.k.d(subscribe11, "confirmCardResult\n      \u2026etryable.cause.message) }");
        com.synevik.library.lc.a.s0(disposables11, subscribe11);
    }
    
    public ConfirmMasterpassCardPresenter(final q userCache, final k paymentCardCache, final e0 res, final j schedulers, final a analytics) {
        super();
        com.synevik.library.pk.k.e(userCache, "userCache");
        com.synevik.library.pk.k.e(paymentCardCache, "paymentCardCache");
        com.synevik.library.pk.k.e(res, "res");
        com.synevik.library.pk.k.e(schedulers, "schedulers");
        com.synevik.library.pk.k.e(analytics, "analytics");
        this.userCache = userCache;
        this.paymentCardCache = paymentCardCache;
        this.res = res;
        this.schedulers = schedulers;
        this.analytics = analytics;
        // The subjects are created here for each presenter, so they exist before onFirstViewAttach
        // subscribes to them.
        this.cardSubject = new com.synevik.library.sg.b<PaymentCard>();
        this.cvvSubject = new c<String>();
        this.submitSubject = new c<r>();
    }
    
    /**
     * Holds no state; the static block only creates one instance of it.
     */
    public static final class Companion
    {
        public Companion() {
        }

        public Companion(final com.synevik.library.pk.g marker) {
        }
    }
}
