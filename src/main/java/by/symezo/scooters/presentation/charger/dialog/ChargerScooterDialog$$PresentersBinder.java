/*
 * Connects ChargerScooterDialog's presenter field to Moxy through a single PresenterFieldBinding.
 * bind stores the presenter Moxy supplies, and providePresenter hands back the instance already in
 * the dialog's field instead of creating one.
 */
package by.symezo.scooters.presentation.charger.dialog;

import by.symezo.scooters.presentation.charger.mvp.presenter.ChargerScooterPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ChargerScooterDialog$$PresentersBinder extends PresenterBinder<ChargerScooterDialog> {

    public class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding() {
            super("presenter", null, ChargerScooterPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ChargerScooterDialog) target).presenter = (ChargerScooterPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            // The dialog's presenter field must already be set when Moxy asks for it. If it is
            // null, k.l is called with the field name, and throw null raises NullPointerException
            // in case k.l returns.
            ChargerScooterPresenter chargerScooterPresenter = ((ChargerScooterDialog) target).presenter;
            if (chargerScooterPresenter != null) {
                return chargerScooterPresenter;
            }
            k.l("presenter");
            throw null;
        }
    }

    @Override
    public List<PresenterField<? super ChargerScooterDialog>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }
}
