/*
 * Tells Moxy that ActivatePromoDialog has one presenter field, of type ActivatePromoPresenter.
 * When Moxy asks for a presenter, providePresenter builds a new one through createPresenter, and
 * bind then stores the instance Moxy settled on in the dialog's presenter field.
 */
package by.symezo.scooters.presentation.certificates.dialog;

import by.symezo.scooters.presentation.certificates.mvp.presenter.ActivatePromoPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ActivatePromoDialog$$PresentersBinder extends PresenterBinder<ActivatePromoDialog> {

    public class PresenterFieldBinding extends PresenterField<ActivatePromoDialog> {
        public PresenterFieldBinding() {
            super("presenter", null, ActivatePromoPresenter.class);
        }

        public MvpPresenter createPresenter() {
            return new ActivatePromoPresenter();
        }

        @Override
        public void bind(ActivatePromoDialog dialog, MvpPresenter presenter) {
            dialog.presenter = (ActivatePromoPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(ActivatePromoDialog dialog) {
            return createPresenter();
        }
    }

    @Override
    public List<PresenterField<? super ActivatePromoDialog>> getPresenterFields() {
        List<PresenterField<? super ActivatePromoDialog>> arrayList = new ArrayList<>(1);
        // Each call creates a new binding object, in a list sized for that one entry.
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }
}
