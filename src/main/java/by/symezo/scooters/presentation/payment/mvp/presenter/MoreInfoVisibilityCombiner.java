package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.wi.c;

/** The "More Info" button is shown only for card errors while Masterpass is enabled. */
public final class MoreInfoVisibilityCombiner<T1, T2, R> implements c {
    public static final MoreInfoVisibilityCombiner INSTANCE = new MoreInfoVisibilityCombiner<>();

    @Override
    public Object a(Object first, Object second) {
        PaymentErrorPresenter.Mode mode = (PaymentErrorPresenter.Mode) first;
        Boolean masterpass = (Boolean) second;
        // TopUpError always yields false. A null flag throws on unboxing before mode is checked.
        return masterpass && ((mode == PaymentErrorPresenter.Mode.AddCardError) || (mode == PaymentErrorPresenter.Mode.AttachCardError));
    }
}
