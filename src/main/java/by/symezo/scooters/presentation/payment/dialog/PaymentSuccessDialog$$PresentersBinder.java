/*
 * Connects Moxy to the single presenter field of PaymentSuccessDialog. getPresenterFields returns
 * a one-element list holding a PresenterFieldBinding, registered with the field name "presenter",
 * a null tag and the PaymentSuccessPresenter class. bind stores a supplied presenter in the
 * dialog, and providePresenter returns the presenter already there.
 */
package by.symezo.scooters.presentation.payment.dialog;

import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentSuccessPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentSuccessDialog$$PresentersBinder extends PresenterBinder<PaymentSuccessDialog> {
    @Override
    public List<PresenterField<? super PaymentSuccessDialog>> getPresenterFields() {
        ArrayList list = new ArrayList<>(1);
        list.add(new PresenterFieldBinding());
        return list;
    }

    public class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding() {
            super("presenter", null, PaymentSuccessPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((PaymentSuccessDialog) target).presenter = (PaymentSuccessPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            // No fallback presenter is created. When the field is null, k.l receives the field
            // name and throw null ends the call with a NullPointerException.
            PaymentSuccessPresenter presenter = ((PaymentSuccessDialog) target).presenter;
            if (presenter == null) {
                k.l("presenter");
                throw null;
            }
            return presenter;
        }
    }
}
