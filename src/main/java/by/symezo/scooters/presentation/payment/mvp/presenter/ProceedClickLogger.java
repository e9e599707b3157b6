/*
 * Consumer that, for each proceedClicks item in PaymentSuccessPresenter, writes a fixed message
 * through a.d.e with an empty argument array and ignores the item.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.jn.a;
import com.synevik.library.wi.g;

public final class ProceedClickLogger<T> implements g {
    public static final ProceedClickLogger INSTANCE = new ProceedClickLogger<>();

    @Override
    public void a(Object value) {
        Object[] args = new Object[0];
        a.d.e("[PaymentSuccess] Click 'Proceed' button", args);
    }
}
