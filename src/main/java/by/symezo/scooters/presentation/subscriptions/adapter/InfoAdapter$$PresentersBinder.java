/*
 * Lists InfoAdapter's one presenter field. getPresenterFields returns a one-entry list. That entry
 * creates a new InfoPresenter on request and, in bind, stores the presenter it is given into the
 * adapter's public presenter field.
 */
package by.symezo.scooters.presentation.subscriptions.adapter;

import by.symezo.scooters.presentation.subscriptions.mvp.presenter.InfoPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class InfoAdapter$$PresentersBinder extends PresenterBinder<InfoAdapter> {
    @Override
    public List<PresenterField<? super InfoAdapter>> getPresenterFields() {
        // The capacity of 1 matches the single presenter field, and a new list is built on each
        // call.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new InfoPresenterField());
        return arrayList;
    }

    public class InfoPresenterField extends PresenterField {
        public InfoPresenterField() {
            super("presenter", (String) null, InfoPresenter.class);
        }

        @Override
        public void bind(Object presenterField, MvpPresenter presenter) {
            ((InfoAdapter) presenterField).presenter = (InfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            return createPresenter();
        }

        public MvpPresenter<?> createPresenter() {
            return new InfoPresenter();
        }
    }
}
