/*
 * Runs the payment screen: onFirstViewAttach joins the events arriving on eight public c fields
 * with the card, wallet and user caches, feature flags and remote config, and sends results to the
 * view state through this package's adapter and consumer classes. Each subscription is passed with
 * the inherited disposables to lc.a.s0. The two w.a objects from the constructor stand between a
 * click and its operation: their l field is paired with the latest clicked card or chosen top-up
 * value before paymentCardCache.g or walletCache.e is called. Those result streams, and the
 * auto-reload one, are each read by several pipelines, for progress, errors and, for top-ups,
 * success and analytics.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import android.util.Base64;

import by.symezo.scooters.R;
import by.symezo.scooters.network.dto.PaymentCard;
import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.b5.m;
import com.synevik.library.dk.i;
import com.synevik.library.f5.a;
import com.synevik.library.g5.d;
import com.synevik.library.i7.l;
import com.synevik.library.i7.n;
import com.synevik.library.j7.j;
import com.synevik.library.k5.k;
import com.synevik.library.k5.q;
import com.synevik.library.k5.r;
import com.synevik.library.o5.e;
import com.synevik.library.p.c0;
import com.synevik.library.p.e0;
import com.synevik.library.p.p;
import com.synevik.library.q5.h;
import com.synevik.library.q5.v;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.ti.b;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public final class PaymentPresenter extends BasePresenter<j> {
    /**
     * Collaborators set once in the constructor; the pipelines reach them through
     * PaymentPresenter.this whenever a value arrives.
     */
    public final a bannerRepository;
    public final k paymentCardCache;
    public final r walletCache;
    public final q userCache;
    public final com.synevik.library.p.a featureFlagManager;
    public final c0 remoteConfigManager;
    public final d userStorage;
    public final com.synevik.library.x4.a analytics;
    public final p formatter;
    public final com.synevik.library.p.j schedulers;
    public final e0 resources;

    /**
     * Event inputs, each a new c from the constructor; every one of the eight is used by at least
     * two pipelines in onFirstViewAttach, so a single event can cause several effects, for example
     * one onCollapsedWalletClick feeds five.
     */
    public final c<com.synevik.library.dk.r> onSwipeRefresh;
    public final c<PaymentCard> onCardItemClick;
    public final c<PaymentCard> onRemoveCardClick;
    public final c<Integer> onTopUpWalletClick;
    public final c<com.synevik.library.dk.r> onAddCardClick;
    public final c<com.synevik.library.dk.r> onTopUpWalletHeaderClick;
    public final c<com.synevik.library.dk.r> onCollapsedWalletClick;
    /**
     * Holds a j whose e is the Boolean checked state and whose f is the option index as a Number,
     * as the auto-reload switchMap unpacks it.
     */
    public final c<com.synevik.library.dk.j<Boolean, Integer>> onAutoReloadChecked;

    /**
     * Confirmation objects: PaymentCardClickConsumer and the top-up consumer pass their f field to
     * m.C, and their l field starts the card or wallet call through withLatestFrom.
     */
    public final com.synevik.library.w.a setMainCardConfirmation;
    public final com.synevik.library.w.a topUpWalletConfirmation;

    public PaymentPresenter(a bannerRepo, k paymentCardCache, r walletCache, q userCache, com.synevik.library.p.a featureFlagManager, c0 remoteConfigManager, d userStorage, com.synevik.library.x4.a analytics, p formatter, com.synevik.library.p.j schedulers, e0 res) {
        super();
        this.bannerRepository = bannerRepo;
        this.paymentCardCache = paymentCardCache;
        this.walletCache = walletCache;
        this.userCache = userCache;
        this.featureFlagManager = featureFlagManager;
        this.remoteConfigManager = remoteConfigManager;
        this.userStorage = userStorage;
        this.analytics = analytics;
        this.formatter = formatter;
        this.schedulers = schedulers;
        this.resources = res;
        this.onSwipeRefresh = new c<>();
        this.onCardItemClick = new c<>();
        this.onRemoveCardClick = new c<>();
        this.onTopUpWalletClick = new c<>();
        this.onAddCardClick = new c<>();
        this.onTopUpWalletHeaderClick = new c<>();
        this.onCollapsedWalletClick = new c<>();
        this.onAutoReloadChecked = new c<>();
        // Given a description resource and R.string.choose; the top-up object below gets no
        // description resource, and its message is instead written into its e field for each
        // chosen amount.
        com.synevik.library.w.a setMainCardDialog = new com.synevik.library.w.a(Integer.valueOf(R.string.set_main_card_title), null, Integer.valueOf(R.string.set_main_card_desc), null, R.string.choose, null, false, "SetMainCardConfirmation", 106, null);
        disposeWith(setMainCardDialog);
        this.setMainCardConfirmation = setMainCardDialog;
        com.synevik.library.w.a topUpWalletDialog = new com.synevik.library.w.a(Integer.valueOf(R.string.pay_wallet_title), null, null, null, R.string.pay_wallet_accept, null, false, "TopUpWalletConfirmation", 110, null);
        disposeWith(topUpWalletDialog);
        this.topUpWalletConfirmation = topUpWalletDialog;
    }

    /**
     * Builds all of the screen's pipelines once per presenter. setMainCardResult,
     * topUpValueToConfirm, autoReloadResults and topUpWalletResult are each read by later
     * pipelines, so each must be declared before its readers.
     */
    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[Payment] Opened", args);
        b disposables = this.disposables;
        com.synevik.library.i7.j action = new com.synevik.library.i7.j();
        com.synevik.library.lc.a.s0(disposables, new com.synevik.library.ti.a(action));
        // Each of the eight inputs first gets a subscription to a fixed library value (q.f, c0.f,
        // k.e and others), separate from the pipelines that follow.
        b disposables1 = this.disposables;
        com.synevik.library.ti.d subscribe = this.onSwipeRefresh.subscribe(com.synevik.library.q.f);
        com.synevik.library.lc.a.s0(disposables1, subscribe);
        b disposables2 = this.disposables;
        com.synevik.library.ti.d subscribe2 = this.onCardItemClick.subscribe(com.synevik.library.c0.f);
        com.synevik.library.lc.a.s0(disposables2, subscribe2);
        b disposables3 = this.disposables;
        com.synevik.library.ti.d subscribe3 = this.onRemoveCardClick.subscribe(com.synevik.library.c0.g);
        com.synevik.library.lc.a.s0(disposables3, subscribe3);
        b disposables4 = this.disposables;
        com.synevik.library.ti.d subscribe4 = this.onTopUpWalletClick.subscribe(com.synevik.library.i7.k.e);
        com.synevik.library.lc.a.s0(disposables4, subscribe4);
        b disposables5 = this.disposables;
        com.synevik.library.ti.d subscribe5 = this.onAddCardClick.subscribe(com.synevik.library.q.g);
        com.synevik.library.lc.a.s0(disposables5, subscribe5);
        b disposables6 = this.disposables;
        com.synevik.library.ti.d subscribe6 = this.onTopUpWalletHeaderClick.subscribe(com.synevik.library.q.h);
        com.synevik.library.lc.a.s0(disposables6, subscribe6);
        b disposables7 = this.disposables;
        com.synevik.library.ti.d subscribe7 = this.onCollapsedWalletClick.subscribe(com.synevik.library.q.i);
        com.synevik.library.lc.a.s0(disposables7, subscribe7);
        b disposables8 = this.disposables;
        com.synevik.library.ti.d subscribe8 = this.onAutoReloadChecked.subscribe(l.e);
        com.synevik.library.lc.a.s0(disposables8, subscribe8);
        b disposables9 = this.disposables;
        // startWithItem(r.a) runs this once at attach as well as on each swipe refresh; every
        // start switches to a new featureFlagManager.a() stream, and distinctUntilChanged only
        // passes a flag that differs from the previous one of that stream.
        com.synevik.library.ti.d subscribe9 = this.onSwipeRefresh.startWithItem(com.synevik.library.dk.r.a).switchMap(new o() {
            @Override
            public Object apply(Object signal) {
                return PaymentPresenter.this.featureFlagManager.a().distinctUntilChanged();
            }
        }).subscribe(new g() {
            @Override
            public void a(Object value) {
                Boolean masterpassEnabled = (Boolean) value;
                // On each passed flag value the card cache receives the flag through Y, and
                // walletCache.f() is handed to m.C.
                PaymentPresenter.this.paymentCardCache.Y(masterpassEnabled);
                m.C(PaymentPresenter.this.walletCache.f(), null, 1);
            }
        });
        com.synevik.library.lc.a.s0(disposables9, subscribe9);
        b disposables10 = this.disposables;
        // Every User value, after observeOn(schedulers.b()), goes to H2 as three values: initial
        // rate, minute rate and pause price, each formatted with formatter.
        com.synevik.library.ti.d subscribe10 = this.userCache.d().observeOn(this.schedulers.b()).subscribe(new g() {
            @Override
            public void a(Object value) {
                User user = (User) value;
                PaymentPresenter.this.getViewState().H2(user.formatInitialRate(PaymentPresenter.this.formatter), user.formatMinuteRate(PaymentPresenter.this.formatter), user.formatPausePrice(PaymentPresenter.this.formatter));
            }
        });
        com.synevik.library.lc.a.s0(disposables10, subscribe10);
        b disposables11 = this.disposables;
        // Unlike the refresh pipeline, this subscribes to the raw flag stream with no
        // distinctUntilChanged, so every flag value reaches MasterpassLogoVisibleFunction.
        s observeOn = this.featureFlagManager.a().observeOn(this.schedulers.b());
        j viewState = getViewState();
        com.synevik.library.ti.d subscribe11 = observeOn.subscribe(new com.synevik.library.i7.o(new MasterpassLogoVisibleFunction(viewState)));
        com.synevik.library.lc.a.s0(disposables11, subscribe11);
        b disposables12 = this.disposables;
        com.synevik.library.ti.d subscribe12 = this.paymentCardCache.W().observeOn(this.schedulers.b()).subscribe(new g() {
            @Override
            public void a(Object value) {
                // g2 always gets the whole list first; the loop then takes the first card with
                // isMain, so with two main cards only the earlier one drives the header, and with
                // none y2, W2 and G1 are not called.
                List cards = (List) value;
                j cardsView = PaymentPresenter.this.getViewState();
                cardsView.g2(cards);
                PaymentCard mainCard = null;
                Iterator iterator = cards.iterator();
                while (iterator.hasNext()) {
                    PaymentCard next = (PaymentCard) iterator.next();
                    if (next.isMain()) {
                        mainCard = next;
                        break;
                    }
                }
                if (mainCard != null) {
                    PaymentPresenter.this.getViewState().y2(mainCard.getBrandName());
                    PaymentPresenter.this.getViewState().W2(PaymentPresenter.this.resources.f(R.string.PaymentCard_Last4, mainCard.getLastFour()));
                    j brandView = PaymentPresenter.this.getViewState();
                    // Icon by enum position of getCardBrand: 0 Mastercard, 1 Visa, 2 Maestro, and
                    // 3, 4 or 5 all Belkart; for example ordinal 4 fails the first three tests and
                    // gets ic_payment_belkart_card. Any other position throws dk.i, and reordering
                    // the brand enum changes which icon each brand gets.
                    int ordinal = mainCard.getCardBrand().ordinal();
                    int iconRes;
                    if (ordinal == 0) {
                        iconRes = R.drawable.ic_payment_mastercard_card;
                    } else if (ordinal == 1) {
                        iconRes = R.drawable.ic_payment_visa_card;
                    } else if (ordinal == 2) {
                        iconRes = R.drawable.ic_payment_maestro_card;
                    } else if (ordinal == 3 || ordinal == 4 || ordinal == 5) {
                        iconRes = R.drawable.ic_payment_belkart_card;
                    } else {
                        throw new i();
                    }
                    brandView.G1(iconRes);
                }
            }
        });
        com.synevik.library.lc.a.s0(disposables12, subscribe12);
        b disposables13 = this.disposables;
        // Kind 0 handles the click at once; the withLatestFrom below reads the same
        // onCardItemClick values to know which card a confirmation refers to.
        com.synevik.library.ti.d subscribe13 = this.onCardItemClick.subscribe(new PaymentCardClickConsumer(0, this));
        com.synevik.library.lc.a.s0(disposables13, subscribe13);
        // A signal on setMainCardConfirmation.l is combined with the latest clicked card by
        // SelectedCardCombiner; switchMap takes that card's stamp, passes it to pk.k.c, then calls
        // paymentCardCache.g with it. share() precedes two readers: progressSources[0] and the
        // failure branch of errorSources.
        s setMainCardResult = this.setMainCardConfirmation.l.withLatestFrom(this.onCardItemClick, SelectedCardCombiner.instance).switchMap(new o() {
            @Override
            public Object apply(Object value) {
                PaymentCard card = (PaymentCard) value;
                e stamp = card.getStamp();
                com.synevik.library.pk.k.c(stamp);
                return PaymentPresenter.this.paymentCardCache.g(stamp);
            }
        }).share();
        b disposables14 = this.disposables;
        c<com.synevik.library.dk.r> onAddCardClick = this.onAddCardClick;
        c<com.synevik.library.dk.r> onCollapsedWalletClick = this.onCollapsedWalletClick;
        // Without any cards, a click on the collapsed wallet leads to adding a card
        s emptyListClicks = com.synevik.library.lc.a.I0(onCollapsedWalletClick, this.paymentCardCache.W()).filter(new EmptyListPredicate<>());
        com.synevik.library.b5.s firstOfPair = com.synevik.library.b5.s.e;
        s map = emptyListClicks.map(firstOfPair);
        // Add-card clicks and empty-list collapsed-wallet clicks both reach ScreenActionConsumer
        // kind 3; onAddCardClick is subscribed again near the end with kind 1, so each add-card
        // click triggers both.
        com.synevik.library.ti.d subscribe14 = s.merge(onAddCardClick, map).subscribe(new ScreenActionConsumer(3, this));
        com.synevik.library.lc.a.s0(disposables14, subscribe14);
        b disposables15 = this.disposables;
        com.synevik.library.ti.d subscribe15 = this.onRemoveCardClick.subscribe(new PaymentCardClickConsumer(1, this));
        com.synevik.library.lc.a.s0(disposables15, subscribe15);
        b disposables16 = this.disposables;
        // Each wallet value is formatted to text by p.d from wallet.d() and the formatter before
        // reaching SetWalletMoneyFunction.
        s walletMoney = this.walletCache.r().map(new o() {
            @Override
            public Object apply(Object value) {
                v wallet = (v) value;
                return p.d(PaymentPresenter.this.formatter, wallet.d(), null, false, 6);
            }
        }).observeOn(this.schedulers.b());
        j viewState1 = getViewState();
        com.synevik.library.ti.d subscribe16 = walletMoney.subscribe(new com.synevik.library.i7.o(new SetWalletMoneyFunction(viewState1)));
        com.synevik.library.lc.a.s0(disposables16, subscribe16);
        b disposables17 = this.disposables;
        // UserCurrencyMapper yields getCityName(), so that String is what
        // SetWalletCurrencyFunction receives.
        s walletCurrency = this.userCache.d().map(UserCurrencyMapper.instance).observeOn(this.schedulers.b());
        j viewState2 = getViewState();
        com.synevik.library.ti.d subscribe17 = walletCurrency.subscribe(new com.synevik.library.i7.o(new SetWalletCurrencyFunction(viewState2)));
        com.synevik.library.lc.a.s0(disposables17, subscribe17);
        b disposables18 = this.disposables;
        s combineLatest = s.combineLatest(this.userCache.d(), this.walletCache.r(), com.synevik.library.nj.a.a);
        // firstOrError limits this to the first (user, wallet) pair, so m1 and the preselection
        // run once per attach and later user or wallet changes do not redo them.
        com.synevik.library.ti.d subscribe18 = combineLatest.firstOrError().i(this.schedulers.b()).j(new g() {
            @Override
            public void a(Object value) {
                com.synevik.library.dk.j pair = (com.synevik.library.dk.j) value;
                User user = (User) pair.e;
                v wallet = (v) pair.f;
                PaymentPresenter.this.getViewState().m1(user.getWalletTopUpValues(), user.getCityName(), wallet.a());
                // With auto-reload on, preselect the option matching the wallet's amount
                int selected;
                if (wallet.a()) {
                    List<User.Settings.TopUpValue> topUps = user.getWalletTopUpValues();
                    // Index of the first top-up whose price satisfies pk.k.a against wallet.b();
                    // if that holds first for the third entry, selected is incremented twice and
                    // the loop breaks at 2, and if it holds for none, selected becomes -1.
                    selected = 0;
                    // The list is cast to ArrayList, so getWalletTopUpValues must return one or
                    // this throws ClassCastException.
                    Iterator iterator = ((ArrayList) topUps).iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            selected = -1;
                            break;
                        }
                        if (com.synevik.library.pk.k.a(((User.Settings.TopUpValue) iterator.next()).price, wallet.b())) {
                            break;
                        }
                        selected++;
                    }
                } else {
                    // Without the wallet.a() flag the stored index from userStorage.E() is used as
                    // is.
                    selected = PaymentPresenter.this.userStorage.E();
                }
                // A negative index, from no match or from E(), leaves t1 uncalled.
                if (selected >= 0) {
                    PaymentPresenter.this.getViewState().t1(selected);
                }
            }
        });
        com.synevik.library.lc.a.s0(disposables18, subscribe18);
        b disposables19 = this.disposables;
        // Header clicks map to false and collapsed-wallet clicks, combined by m.j with
        // paymentCardCache.V(), to true; both reach the same WalletExpandedFunction.
        s headerClicks = this.onTopUpWalletHeaderClick.map(SignalToBooleanMapper.falseInstance);
        c<com.synevik.library.dk.r> onCollapsedWalletClick1 = this.onCollapsedWalletClick;
        s walletExpanded = s.merge(headerClicks, m.j(onCollapsedWalletClick1, this.paymentCardCache.V()).map(SignalToBooleanMapper.trueInstance));
        j viewState3 = getViewState();
        com.synevik.library.ti.d subscribe19 = walletExpanded.subscribe(new com.synevik.library.i7.o(new WalletExpandedFunction(viewState3)));
        com.synevik.library.lc.a.s0(disposables19, subscribe19);
        b disposables20 = this.disposables;
        c<com.synevik.library.dk.r> onCollapsedWalletClick2 = this.onCollapsedWalletClick;
        // Counterpart of the empty-list branch: when cards exist, the collapsed-wallet click goes
        // through m.k with paymentCardCache.V() to ScreenActionConsumer kind 0.
        s map2 = com.synevik.library.lc.a.I0(onCollapsedWalletClick2, this.paymentCardCache.W()).filter(new NonEmptyListPredicate<>()).map(firstOfPair);
        com.synevik.library.ti.d subscribe20 = m.k(map2, this.paymentCardCache.V()).subscribe(new ScreenActionConsumer(0, this));
        com.synevik.library.lc.a.s0(disposables20, subscribe20);
        // Non-negative indexes only; for each, the first User is fetched and mapped by i7.n built
        // with the index, giving a j whose e is the TopUpValue and f the currency String, as the
        // consumer below unpacks it. Negative indexes take the error path further down.
        s topUpValues = this.onTopUpWalletClick.filter(IntSignPredicate.nonNegativeInstance).switchMapSingle(new o() {
            @Override
            public Object apply(Object value) {
                Integer optionIndex = (Integer) value;
                return PaymentPresenter.this.userCache.d().firstOrError().h(new n<>(optionIndex));
            }
        });
        // topUpValueToConfirm is read by four pipelines: the message consumer here, the
        // confirmation withLatestFrom, the success display and the analytics event.
        s topUpValueToConfirm = com.synevik.library.lc.a.v0(topUpValues, null, 1, null);
        b disposables21 = this.disposables;
        com.synevik.library.ti.d subscribe21 = topUpValueToConfirm.observeOn(this.schedulers.b()).subscribe(new g() {
            @Override
            public void a(Object value) {
                com.synevik.library.dk.j pair = (com.synevik.library.dk.j) value;
                User.Settings.TopUpValue topUp = (User.Settings.TopUpValue) pair.e;
                String currency = (String) pair.f;
                PaymentPresenter presenter = PaymentPresenter.this;
                // The message is set per choice: resources.f with pay_wallet_message and the price
                // formatted by p.d in the pair's currency goes into topUpWalletConfirmation.e
                // before f is passed to m.C.
                presenter.topUpWalletConfirmation.e.a(presenter.resources.f(R.string.pay_wallet_message, p.d(presenter.formatter, topUp.price, currency, false, 4)));
                c<Object> show = PaymentPresenter.this.topUpWalletConfirmation.f;
                m.C(show, null, 1);
            }
        });
        com.synevik.library.lc.a.s0(disposables21, subscribe21);
        // Each (checked, index) pair fetches the first User and passes it, with both values and
        // this function, to i7.m through f; autoReloadResults derived from it feeds progress and
        // the error merge.
        s autoReloadRequests = this.onAutoReloadChecked.switchMap(new o() {
            @Override
            public Object apply(Object value) {
                com.synevik.library.dk.j checkedAndIndex = (com.synevik.library.dk.j) value;
                boolean checked = (Boolean) checkedAndIndex.e;
                int index = ((Number) checkedAndIndex.f).intValue();
                return PaymentPresenter.this.userCache.d().firstOrError().f(new com.synevik.library.i7.m<>(this, checked, index));
            }
        });
        s autoReloadResults = com.synevik.library.lc.a.v0(autoReloadRequests, null, 1, null);
        // A signal on topUpWalletConfirmation.l takes the latest pending top-up pair through
        // ResultPairCombiner and calls walletCache.e with its price. share() precedes four
        // readers: the success display, progress, the top-up error display and analytics.
        s topUpWalletResult = this.topUpWalletConfirmation.l.withLatestFrom(topUpValueToConfirm, ResultPairCombiner.instance).switchMap(new o() {
            @Override
            public Object apply(Object value) {
                User.Settings.TopUpValue topUp = (User.Settings.TopUpValue) ((com.synevik.library.dk.j) value).e;
                return PaymentPresenter.this.walletCache.e(topUp.price);
            }
        }).share();
        b disposables22 = this.disposables;
        // Success values are filtered by f5.m.e, mapped by f5.n.e and replaced by the chosen
        // TopUpValue via TopUpValueCombiner before ShowWalletTopUpSuccessFunction.
        com.synevik.library.f5.m isSuccess = com.synevik.library.f5.m.e;
        s successes = topUpWalletResult.filter(isSuccess);
        com.synevik.library.f5.n successValue = com.synevik.library.f5.n.e;
        s successValues = successes.map(successValue);
        s observeOn2 = successValues.withLatestFrom(topUpValueToConfirm, TopUpValueCombiner.instance).observeOn(this.schedulers.b());
        j viewState4 = getViewState();
        com.synevik.library.ti.d subscribe22 = observeOn2.subscribe(new com.synevik.library.i7.o(new ShowWalletTopUpSuccessFunction(viewState4)));
        com.synevik.library.lc.a.s0(disposables22, subscribe22);
        b disposables23 = this.disposables;
        // The banner is shown only when TopUpListContainsUserCombiner finds the user's city
        // country in the banner's list; distinctUntilChanged keeps repeated equal results from
        // reaching the view.
        s observeOn3 = s.combineLatest(this.remoteConfigManager.a(), this.userCache.d(), TopUpListContainsUserCombiner.instance).distinctUntilChanged().observeOn(this.schedulers.b());
        j viewState5 = getViewState();
        com.synevik.library.ti.d subscribe23 = observeOn3.subscribe(new com.synevik.library.i7.o(new HtmlBannerVisibleFunction(viewState5)));
        com.synevik.library.lc.a.s0(disposables23, subscribe23);
        b disposables24 = this.disposables;
        // The banner HTML reaches the view Base64-encoded
        s htmlBanners = this.remoteConfigManager.a().switchMap(new o() {
            @Override
            public Object apply(Object value) {
                h banner = ((com.synevik.library.o5.s) value).c;
                String encoded;
                // A config without a banner yields s.empty(), so nothing is sent to
                // HtmlBannerFunction for it; the visibility pipeline above handles that case with
                // false.
                if (banner != null) {
                    String html = banner.b(PaymentPresenter.this.resources.d());
                    byte[] bytes = html.getBytes(com.synevik.library.yk.c.a);
                    encoded = Base64.encodeToString(bytes, 0);
                } else {
                    encoded = null;
                }
                return encoded == null ? s.empty() : s.just(encoded);
            }
        });
        s observeOn4 = htmlBanners.distinctUntilChanged().observeOn(this.schedulers.b());
        j viewState6 = getViewState();
        com.synevik.library.ti.d subscribe24 = observeOn4.subscribe(new com.synevik.library.i7.o(new HtmlBannerFunction(viewState6)));
        com.synevik.library.lc.a.s0(disposables24, subscribe24);
        b disposables25 = this.disposables;
        // The swipe-refresh indicator follows both caches' A() Boolean streams, each wrapped in
        // n.a.a_2 and joined by n.a, whose a_4 goes to the view.
        com.synevik.library.n.a.a_2[] refreshSources = new com.synevik.library.n.a.a_2[2];
        s<Boolean> cardsRefreshing = this.paymentCardCache.A();
        refreshSources[0] = new com.synevik.library.n.a.a_2(cardsRefreshing);
        s<Boolean> walletRefreshing = this.walletCache.A();
        refreshSources[1] = new com.synevik.library.n.a.a_2(walletRefreshing);
        s observeOn5 = new com.synevik.library.n.a(refreshSources).a_4.observeOn(this.schedulers.b());
        j viewState7 = getViewState();
        com.synevik.library.ti.d subscribe25 = observeOn5.subscribe(new com.synevik.library.i7.o(new SwipeRefreshingVisibleFunction(viewState7)));
        com.synevik.library.lc.a.s0(disposables25, subscribe25);
        b disposables26 = this.disposables;
        // Progress indicator input: three trigger and result pairs built by progressFactory.a,
        // namely set-main-card confirmation with setMainCardResult, top-up confirmation with
        // topUpWalletResult, and auto-reload toggles with autoReloadResults.
        com.synevik.library.n.a.a_2[] progressSources = new com.synevik.library.n.a.a_2[3];
        com.synevik.library.n.a.a_2.a_3 progressFactory = com.synevik.library.n.a.a_2.b;
        progressSources[0] = progressFactory.a(this.setMainCardConfirmation.l, setMainCardResult);
        progressSources[1] = progressFactory.a(this.topUpWalletConfirmation.l, topUpWalletResult);
        progressSources[2] = progressFactory.a(this.onAutoReloadChecked, autoReloadResults);
        s observeOn6 = new com.synevik.library.n.a(progressSources).a_4.observeOn(this.schedulers.b());
        j viewState8 = getViewState();
        com.synevik.library.ti.d subscribe26 = observeOn6.subscribe(new com.synevik.library.i7.o(new ProgressVisibleFunction(viewState8)));
        com.synevik.library.lc.a.s0(disposables26, subscribe26);
        b disposables27 = this.disposables;
        // Negative indexes become the Payment_Error_SelectTopUpOption resource id for
        // ShowErrorCodeFunction; since the top-up path keeps only non-negative ones, each
        // onTopUpWalletClick value takes exactly one of the two.
        s selectTopUpErrors = this.onTopUpWalletClick.filter(IntSignPredicate.negativeInstance).map(SelectTopUpErrorMapper.instance);
        j viewState9 = getViewState();
        com.synevik.library.ti.d subscribe27 = selectTopUpErrors.subscribe(new com.synevik.library.i7.o(new ShowErrorCodeFunction(viewState9)));
        com.synevik.library.lc.a.s0(disposables27, subscribe27);
        b disposables28 = this.disposables;
        com.synevik.library.f5.j isFailure = com.synevik.library.f5.j.e;
        // Top-up failures, filtered by f5.j.e and mapped by f5.k.e, go to their own view method
        // through m.a0, not into the general error merge below.
        s failures = topUpWalletResult.filter(isFailure);
        com.synevik.library.f5.k asFailure = com.synevik.library.f5.k.e;
        s failureResults = failures.map(asFailure);
        s observeOn7 = failureResults.map(new o() {
            @Override
            public Object apply(Object value) {
                com.synevik.library.f5.i.a failure = (com.synevik.library.f5.i.a) value;
                return m.a0(failure, PaymentPresenter.this.resources);
            }
        }).observeOn(this.schedulers.b());
        j viewState10 = getViewState();
        com.synevik.library.ti.d subscribe28 = observeOn7.subscribe(new com.synevik.library.i7.o(new ShowWalletTopUpErrorFunction(viewState10)));
        com.synevik.library.lc.a.s0(disposables28, subscribe28);
        b disposables29 = this.disposables;
        // General errors from four sources: ResultValueMapper reads c from the card and wallet O()
        // streams, FailureBodyMapper reads a.c from set-main-card and auto-reload failures.
        // UnexpectedErrorPredicate then drops s5.r instances, so those produce no message here;
        // card-cache ones open the phone confirmation below, and those from the other three
        // sources reach neither.
        s[] errorSources = new s[4];
        errorSources[0] = com.synevik.library.qa.a.b(this.paymentCardCache.O()).map(ResultValueMapper.primaryInstance);
        errorSources[1] = com.synevik.library.qa.a.b(this.walletCache.O()).map(ResultValueMapper.secondaryInstance);
        s setMainCardFailures = setMainCardResult.filter(isFailure).map(asFailure);
        errorSources[2] = setMainCardFailures.map(FailureBodyMapper.primaryInstance);
        s autoReloadFailures = autoReloadResults.filter(isFailure).map(asFailure);
        errorSources[3] = autoReloadFailures.map(FailureBodyMapper.secondaryInstance);
        s errors = s.merge(com.synevik.library.ek.j.d(errorSources)).filter(UnexpectedErrorPredicate.instance).map(new o() {
            @Override
            public Object apply(Object value) {
                Throwable error = (Throwable) value;
                return m.b0(error, PaymentPresenter.this.resources);
            }
        }).observeOn(this.schedulers.b());
        j viewState11 = getViewState();
        com.synevik.library.ti.d subscribe29 = errors.subscribe(new com.synevik.library.i7.o(new ShowErrorMessageFunction(viewState11)));
        com.synevik.library.lc.a.s0(disposables29, subscribe29);
        b disposables30 = this.disposables;
        // Card-cache results whose c is an s5.r open the phone confirmation:
        // WalletCurrencyCombiner swaps the result for the latest user's getPhone(), passed to the
        // view's f.
        s observeOn8 = com.synevik.library.qa.a.b(this.paymentCardCache.O()).filter(IsSpecificErrorPredicate.instance).withLatestFrom(this.userCache.d(), WalletCurrencyCombiner.instance).observeOn(this.schedulers.b());
        j viewState12 = getViewState();
        com.synevik.library.ti.d subscribe30 = observeOn8.subscribe(new com.synevik.library.i7.o(new OpenPhoneConfirmFunction(viewState12)));
        com.synevik.library.lc.a.s0(disposables30, subscribe30);
        // Reports ScreenOpened with Screen=Payment once per first attach.
        com.synevik.library.x4.a screenAnalytics = this.analytics;
        com.synevik.library.x4.a.a_2 screenOpened = com.synevik.library.x4.a.a_2.ScreenOpened;
        com.synevik.library.dk.j[] screenParams = new com.synevik.library.dk.j[1];
        com.synevik.library.x4.a.c screenParam = com.synevik.library.x4.a.c.Screen;
        screenParams[0] = new com.synevik.library.dk.j<>(screenParam, "Payment");
        screenAnalytics.c(screenOpened, screenParams);
        b disposables31 = this.disposables;
        // Second subscriber to onAddCardClick, adding the AddCardClicked event to the kind 3
        // action above.
        com.synevik.library.ti.d subscribe31 = this.onAddCardClick.subscribe(new ScreenActionConsumer(1, this));
        com.synevik.library.lc.a.s0(disposables31, subscribe31);
        b disposables32 = this.disposables;
        // Every collapsed-wallet click reports Screen=Wallet, whether or not the card list is
        // empty.
        com.synevik.library.ti.d subscribe32 = this.onCollapsedWalletClick.subscribe(new ScreenActionConsumer(2, this));
        com.synevik.library.lc.a.s0(disposables32, subscribe32);
        b disposables33 = this.disposables;
        // Analytics for a successful top-up: PairCombiner pairs the wallet value with the latest
        // pending top-up pair, and WalletToppedUp receives the price as a double, the currency and
        // wallet.a() as Yes or No. For example a price of 12.50 with the flag true sends Value
        // 12.5, the currency string and AutoReload Yes.
        s topUpSuccesses = topUpWalletResult.filter(isSuccess).map(successValue);
        com.synevik.library.ti.d subscribe33 = topUpSuccesses.withLatestFrom(topUpValueToConfirm, PairCombiner.instance).observeOn(this.schedulers.b()).subscribe(new g() {
            @Override
            public void a(Object value) {
                com.synevik.library.dk.j pair = (com.synevik.library.dk.j) value;
                v wallet = (v) pair.e;
                com.synevik.library.dk.j topUpPair = (com.synevik.library.dk.j) pair.f;
                User.Settings.TopUpValue topUp = (User.Settings.TopUpValue) topUpPair.e;
                String currency = (String) topUpPair.f;
                com.synevik.library.x4.a tracker = PaymentPresenter.this.analytics;
                BigDecimal price = topUp.price;
                boolean autoReload = wallet.a();
                com.synevik.library.x4.a.a_2 walletToppedUp = com.synevik.library.x4.a.a_2.WalletToppedUp;
                com.synevik.library.dk.j[] params = new com.synevik.library.dk.j[3];
                com.synevik.library.x4.a.c valueParam = com.synevik.library.x4.a.c.Value;
                Double amount = price.doubleValue();
                params[0] = new com.synevik.library.dk.j<>(valueParam, amount);
                com.synevik.library.x4.a.c currencyParam = com.synevik.library.x4.a.c.Currency;
                params[1] = new com.synevik.library.dk.j<>(currencyParam, currency);
                com.synevik.library.x4.a.c autoReloadParam = com.synevik.library.x4.a.c.AutoReload;
                String text = autoReload ? "Yes" : "No";
                params[2] = new com.synevik.library.dk.j<>(autoReloadParam, text);
                tracker.c(walletToppedUp, params);
            }
        });
        com.synevik.library.lc.a.s0(disposables33, subscribe33);
    }
}
