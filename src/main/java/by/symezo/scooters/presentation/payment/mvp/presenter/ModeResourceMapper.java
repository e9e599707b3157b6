/*
 * Turns a PaymentSuccessPresenter.Mode into an Android string resource id for a map step.
 * PaymentSuccessPresenter maps its mode field through the two shared instances, one feeding the
 * title and one the secondary text. Only the kind chosen at construction decides which table is
 * used.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.i;
import com.synevik.library.wi.o;

/** Maps a success mode to its title (kind 0) or secondary hint (kind 1) string resource. */
public final class ModeResourceMapper<T, R> implements o {
    /**
     * Shared instances; the mapper holds no state beyond kind, so reuse across subscriptions is
     * fine.
     */
    public static final ModeResourceMapper titleMapper = new ModeResourceMapper<>(0);
    public static final ModeResourceMapper hintMapper = new ModeResourceMapper<>(1);
    public final int kind;

    public ModeResourceMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        int currentKind = kind;
        // Kind 1 branch. Both card modes map to R.string.Empty, so the secondary line has no text
        // there. For example, TopUpSuccess through hintMapper returns
        // WalletTopUpSuccess_AutoReloadHint.
        if (currentKind != 0) {
            if (currentKind != 1) {
                throw null;
            }
            PaymentSuccessPresenter.Mode mode = (PaymentSuccessPresenter.Mode) item;
            int hintRes;
            switch (mode) {
                case AddCardSuccess:
                case AttachCardSuccess:
                    hintRes = by.symezo.scooters.R.string.Empty;
                    break;
                case TopUpSuccess:
                    hintRes = by.symezo.scooters.R.string.WalletTopUpSuccess_AutoReloadHint;
                    break;
                default:
                    // Reached only by a Mode constant added without a case here. A null item fails
                    // earlier, because switching on a null enum throws NullPointerException.
                    throw new i();
            }
            return hintRes;
        }
        // Kind 0 branch. Every mode has its own title; for example, AttachCardSuccess through
        // titleMapper returns Masterpass_AttachSuccess_Title.
        PaymentSuccessPresenter.Mode mode = (PaymentSuccessPresenter.Mode) item;
        int titleRes;
        switch (mode) {
            case AddCardSuccess:
                titleRes = by.symezo.scooters.R.string.Masterpass_AddSuccess_Title;
                break;
            case AttachCardSuccess:
                titleRes = by.symezo.scooters.R.string.Masterpass_AttachSuccess_Title;
                break;
            case TopUpSuccess:
                titleRes = by.symezo.scooters.R.string.WalletTopUpSuccess_Title;
                break;
            default:
                // Same guard as the hint branch: any new Mode constant needs a case in both
                // switches.
                throw new i();
        }
        return titleRes;
    }
}
