/*
 * Presenter for the payment error screen, whose view type is f. onFirstViewAttach wires the public
 * mode, proceedClicks and moreInfoClicks fields and the featureFlagManager.a() stream to view
 * calls. The flag alone drives the logo, mode combined with the flag drives the More Info button,
 * and each click source gets a logging subscriber plus a ButtonClickAction. Every subscription is
 * handed to disposables through s0, and onDestroy then calls d() on disposables.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.h;
import com.synevik.library.i7.i;
import com.synevik.library.j7.f;
import com.synevik.library.p.a;
import com.synevik.library.p.j;
import com.synevik.library.pk.g;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.ti.d;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class PaymentErrorPresenter extends MvpPresenter<f> {
    public final a featureFlagManager;
    public final j schedulers;
    public final com.synevik.library.ti.b disposables;
    /**
     * Read twice at attach: mode.d() goes into the log line, and mode is combined with the flag
     * stream for More Info visibility.
     */
    public final com.synevik.library.sg.b<Mode> mode;
    public final c<r> proceedClicks;
    /**
     * Like proceedClicks, this receives two subscribers at attach: the one built from h.g and
     * ButtonClickAction kind 1.
     */
    public final c<r> moreInfoClicks;

    static {
        new Companion(null);
    }

    public PaymentErrorPresenter(a featureFlagManager, j schedulers) {
        this.featureFlagManager = featureFlagManager;
        this.schedulers = schedulers;
        disposables = new com.synevik.library.ti.b();
        mode = new com.synevik.library.sg.b<>();
        proceedClicks = new c<>();
        moreInfoClicks = new c<>();
    }

    /**
     * Calls d() on the holder of every attach subscription before the base Moxy teardown runs.
     */
    @Override
    public void onDestroy() {
        disposables.d();
        super.onDestroy();
    }

    /**
     * Moxy calls this when the first view attaches, so all subscriptions here are created once per
     * presenter.
     */
    @Override
    public void onFirstViewAttach() {
        StringBuilder builder = com.synevik.library.ba.a.M("[PaymentError] Opened (");
        // For example, if mode.d() returns AddCardError, the message reads "[PaymentError] Opened
        // (AddCardError)".
        String message = builder.append(mode.d()).append(')').toString();
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e(message, args);

        d proceedLogging = proceedClicks.subscribe(h.f);
        com.synevik.library.lc.a.s0(disposables, proceedLogging);
        d moreInfoLogging = moreInfoClicks.subscribe(h.g);
        com.synevik.library.lc.a.s0(disposables, moreInfoLogging);

        // Each view-bound stream passes through observeOn(schedulers.b()) before its binding calls
        // the view state.
        s masterpassFlags = featureFlagManager.a().observeOn(schedulers.b());
        MasterpassLogoVisibleBinding logoBinding = new MasterpassLogoVisibleBinding(getViewState());
        d logoVisibility = masterpassFlags.subscribe(new i(logoBinding));
        com.synevik.library.lc.a.s0(disposables, logoVisibility);

        // The combiner gives true only for AddCardError or AttachCardError with the flag true. For
        // example, (TopUpError, true) gives false and (AddCardError, false) gives false.
        s moreInfoVisibleFlags = s.combineLatest(mode, featureFlagManager.a(), MoreInfoVisibilityCombiner.INSTANCE).observeOn(schedulers.b());
        MoreInfoButtonVisibleBinding moreInfoBinding = new MoreInfoButtonVisibleBinding(getViewState());
        d moreInfoVisibility = moreInfoVisibleFlags.subscribe(new i(moreInfoBinding));
        com.synevik.library.lc.a.s0(disposables, moreInfoVisibility);

        // Passing this lets ButtonClickAction reach getViewState() when the click arrives rather
        // than at wiring time.
        d closeOnProceed = proceedClicks.subscribe(new ButtonClickAction(0, this));
        com.synevik.library.lc.a.s0(disposables, closeOnProceed);
        d openFaqOnMoreInfo = moreInfoClicks.subscribe(new ButtonClickAction(1, this));
        com.synevik.library.lc.a.s0(disposables, openFaqOnMoreInfo);
    }

    /**
     * TopUpError is the one mode for which the More Info button stays hidden whatever the flag
     * says.
     */
    public enum Mode {
        AddCardError,
        AttachCardError,
        TopUpError
    }

    public static final class Companion {
        public Companion() {}

        public Companion(g marker) {}
    }
}
