/*
 * Connects Moxy to the single presenter field of PaymentErrorDialog. getPresenterFields returns a
 * one-element list holding a PresenterFieldBinding, which registers the field name "presenter", a
 * null tag and the PaymentErrorPresenter class. bind writes a supplied presenter into the dialog's
 * field, and providePresenter reads it back.
 */
package by.symezo.scooters.presentation.payment.dialog;

import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentErrorPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentErrorDialog$$PresentersBinder extends PresenterBinder<PaymentErrorDialog> {
    @Override
    public List<PresenterField<? super PaymentErrorDialog>> getPresenterFields() {
        ArrayList list = new ArrayList<>(1);
        list.add(new PresenterFieldBinding());
        return list;
    }

    public class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding() {
            super("presenter", null, PaymentErrorPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((PaymentErrorDialog) target).presenter = (PaymentErrorPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            // Returns whatever the field already holds. A null field calls k.l with the field name
            // and then throw null raises a NullPointerException, so null is never returned.
            PaymentErrorPresenter presenter = ((PaymentErrorDialog) target).presenter;
            if (presenter == null) {
                k.l("presenter");
                throw null;
            }
            return presenter;
        }
    }
}
