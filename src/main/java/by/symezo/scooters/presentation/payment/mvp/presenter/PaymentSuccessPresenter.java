/*
 * Presenter for the payment success screen, whose view type is h. onFirstViewAttach derives the
 * title, message, hint text and hint visibility from the mode field and binds each to a view call.
 * The top-up message combines the first user from userCache.d() with topUpValue and formats the
 * amounts. The featureFlagManager.a() stream drives the logo, and proceed clicks are both logged
 * and forwarded to m() on the view state. Every subscription goes to disposables through s0, and
 * onDestroy calls d() on it.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.b5.m;
import com.synevik.library.dk.i;
import com.synevik.library.j7.h;
import com.synevik.library.k5.q;
import com.synevik.library.k5.r;
import com.synevik.library.p.a;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.p.p;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.ti.b;
import com.synevik.library.ti.d;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;

import java.math.BigDecimal;
import java.util.Currency;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class PaymentSuccessPresenter extends MvpPresenter<h> {
    public final q userCache;
    public final r walletCache;
    public final a featureFlagManager;
    public final p formatter;
    public final j schedulers;
    public final e0 resources;
    public final b disposables;
    /**
     * Source for four streams below: title and hint text via map, message and hint visibility via
     * switchMap.
     */
    public final com.synevik.library.sg.b<Mode> mode;
    /**
     * Read only by the top-up message, where it is paired with the user.
     */
    public final com.synevik.library.sg.b<User.Settings.TopUpValue> topUpValue;
    public final c<com.synevik.library.dk.r> proceedClicks;

    public PaymentSuccessPresenter(q userCache, r walletCache, a featureFlagManager, p formatter, j schedulers, e0 res) {
        this.userCache = userCache;
        this.walletCache = walletCache;
        this.featureFlagManager = featureFlagManager;
        this.formatter = formatter;
        this.schedulers = schedulers;
        this.resources = res;
        disposables = new b();
        mode = new com.synevik.library.sg.b<>();
        topUpValue = new com.synevik.library.sg.b<>();
        proceedClicks = new c<>();
    }

    /**
     * Calls d() on the holder of every attach subscription before the base Moxy teardown.
     */
    @Override
    public void onDestroy() {
        disposables.d();
        super.onDestroy();
    }

    @Override
    public void onFirstViewAttach() {
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[PaymentSuccess] Opened", args);

        d proceedLogging = proceedClicks.subscribe(ProceedClickLogger.INSTANCE);
        com.synevik.library.lc.a.s0(disposables, proceedLogging);

        // For example, TopUpSuccess maps to WalletTopUpSuccess_Title, which TitleBinding passes to
        // h on the view.
        s titles = mode.map(ModeResourceMapper.titleMapper).observeOn(schedulers.b());
        TitleBinding titleBinding = new TitleBinding(getViewState());
        d titleUpdates = titles.subscribe(new com.synevik.library.i7.q(titleBinding));
        com.synevik.library.lc.a.s0(disposables, titleUpdates);

        // take(1L) keeps only the first user item, so later user items never reach the text.
        final s topUpObservable = s.combineLatest(userCache.d().take(1L), topUpValue, new com.synevik.library.wi.c() {
            @Override
            public Object a(Object first, Object second) {
                User user = (User) first;
                User.Settings.TopUpValue value = (User.Settings.TopUpValue) second;
                String valueCurrency = user.getCityName();
                String topUpText;
                // A bonus of zero or below takes the else branch, and a null bonus throws
                // NullPointerException here. For example, bonus 2 with price 10 yields "<price> +
                // <bonus> <currency>".
                if (value.bonus.compareTo(BigDecimal.ZERO) > 0) {
                    // Both amounts are formatted with a null currency and option 6; the currency
                    // text is appended only after the symbol lookup below.
                    StringBuilder builder = new StringBuilder()
                            .append(p.d(formatter, value.price, null, false, 6)).append(" + ")
                            .append(p.d(formatter, value.bonus, null, false, 6)).append(" ");
                    // Falls back to the currency code when no symbol is known for it
                    try {
                        Currency instance = Currency.getInstance(valueCurrency);
                        valueCurrency = instance.getSymbol();
                    } catch (IllegalArgumentException error) {
                        // On failure valueCurrency keeps the raw code, so the text still ends with
                        // it, and the error is passed to m.I instead of breaking the stream.
                        m.I(com.synevik.library.c5.b.a_4, error, "Can't get currency symbol for " + valueCurrency);
                    }
                    topUpText = builder.append(valueCurrency).toString();
                } else {
                    // Without a bonus, the raw code goes straight to p.d with option 4 and no
                    // symbol lookup is tried.
                    topUpText = p.d(formatter, value.price, valueCurrency, false, 4);
                }
                // The formatted amount is inserted into WalletTopUpSuccess_Message via
                // resources.f. This is the message text in top-up mode.
                return resources.f(by.symezo.scooters.R.string.WalletTopUpSuccess_Message, topUpText);
            }
        });

        // Card modes get a single fixed string from resources.h. TopUpSuccess reuses
        // topUpObservable, so that message depends on both the user and topUpValue.
        s messages = mode.switchMap(new o() {
            @Override
            public Object apply(Object item) {
                Mode current = (Mode) item;
                s message;
                switch (current) {
                    case AddCardSuccess:
                        message = s.just(resources.h(by.symezo.scooters.R.string.Masterpass_AddSuccess_Message));
                        break;
                    case AttachCardSuccess:
                        message = s.just(resources.h(by.symezo.scooters.R.string.Masterpass_AttachSuccess_Message));
                        break;
                    case TopUpSuccess:
                        message = topUpObservable;
                        break;
                    default:
                        // Reached only by a Mode constant without a case; a null mode throws
                        // NullPointerException at the switch.
                        throw new i();
                }
                return message;
            }
        }).observeOn(schedulers.b());
        MessageBinding messageBinding = new MessageBinding(getViewState());
        d messageUpdates = messages.subscribe(new com.synevik.library.i7.q(messageBinding));
        com.synevik.library.lc.a.s0(disposables, messageUpdates);

        // Card modes map to R.string.Empty and top-up maps to the auto-reload hint, so text and
        // visibility come from separate streams.
        s hints = mode.map(ModeResourceMapper.hintMapper).observeOn(schedulers.b());
        MessageSecondaryBinding hintBinding = new MessageSecondaryBinding(getViewState());
        d hintUpdates = hints.subscribe(new com.synevik.library.i7.q(hintBinding));
        com.synevik.library.lc.a.s0(disposables, hintUpdates);

        // Card modes hide the hint outright. In top-up mode visibility follows walletCache.r()
        // mapped through i7.p.e.
        s hintVisibility = mode.switchMap(new o() {
            @Override
            public Object apply(Object item) {
                Mode current = (Mode) item;
                s visible;
                switch (current) {
                    case AddCardSuccess:
                    case AttachCardSuccess:
                        visible = s.just(Boolean.FALSE);
                        break;
                    case TopUpSuccess:
                        visible = walletCache.r().map(com.synevik.library.i7.p.e);
                        break;
                    default:
                        // Same guard as the message switch: each new Mode constant needs a case
                        // here too.
                        throw new i();
                }
                return visible;
            }
        }).observeOn(schedulers.b());
        MessageSecondaryVisibleBinding hintVisibleBinding = new MessageSecondaryVisibleBinding(getViewState());
        d hintVisibilityUpdates = hintVisibility.subscribe(new com.synevik.library.i7.q(hintVisibleBinding));
        com.synevik.library.lc.a.s0(disposables, hintVisibilityUpdates);

        // The logo follows the flag stream whatever the mode is.
        s masterpassFlags = featureFlagManager.a().observeOn(schedulers.b());
        SuccessMasterpassLogoVisibleBinding logoBinding = new SuccessMasterpassLogoVisibleBinding(getViewState());
        d logoVisibility = masterpassFlags.subscribe(new com.synevik.library.i7.q(logoBinding));
        com.synevik.library.lc.a.s0(disposables, logoVisibility);

        // Proceed has two subscribers: ProceedClickLogger above, and this one, which looks up the
        // current view state at click time and calls m().
        d openPaymentsOnProceed = proceedClicks.subscribe(new g() {
            @Override
            public void a(Object item) {
                PaymentSuccessPresenter.this.getViewState().m();
            }
        });
        com.synevik.library.lc.a.s0(disposables, openPaymentsOnProceed);
    }

    /**
     * Each constant needs a case in ModeResourceMapper and in both switchMaps, or those throw.
     */
    public enum Mode {
        AddCardSuccess,
        AttachCardSuccess,
        TopUpSuccess
    }
}
