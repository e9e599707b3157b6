/*
 * Registers one Moxy presenter field for ChargesAdapter. The binder lists a single
 * ChargesPresenterField, which names the adapter's presenter field, builds a ChargesPresenter
 * whenever Moxy asks for one, and writes the presenter Moxy hands back into that field.
 */
package by.symezo.scooters.presentation.charger.adapter;

import by.symezo.scooters.presentation.charger.mvp.presenter.ChargesPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ChargesAdapter$$PresentersBinder extends PresenterBinder<ChargesAdapter> {

    public class ChargesPresenterField extends PresenterField {
        public ChargesPresenterField() {
            super("presenter", null, ChargesPresenter.class);
        }

        public MvpPresenter createPresenter() {
            return new ChargesPresenter();
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ChargesAdapter) target).presenter = (ChargesPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            // No instance is reused here, so each call returns a fresh ChargesPresenter.
            return createPresenter();
        }
    }

    @Override
    public List<PresenterField<? super ChargesAdapter>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new ChargesPresenterField());
        return arrayList;
    }
}
