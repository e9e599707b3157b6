/*
 * Gives Moxy SubscriptionsAdapter's one presenter field. The field object creates a new
 * SubscriptionsAdapterPresenter each time providePresenter is called. In bind, it casts the target
 * and the presenter and assigns the presenter to the adapter's public presenter field.
 */
package by.symezo.scooters.presentation.subscriptions.adapter;

import by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscriptionsAdapterPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SubscriptionsAdapter$$PresentersBinder extends PresenterBinder<SubscriptionsAdapter> {
    @Override
    public List<PresenterField<? super SubscriptionsAdapter>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new SubscriptionsAdapterPresenterField());
        return arrayList;
    }

    public class SubscriptionsAdapterPresenterField extends PresenterField {
        public SubscriptionsAdapterPresenterField() {
            // The field is described by the string "presenter" and the presenter class, with the
            // second argument left null.
            super("presenter", (String) null, SubscriptionsAdapterPresenter.class);
        }

        @Override
        public void bind(Object presenterField, MvpPresenter presenter) {
            ((SubscriptionsAdapter) presenterField).presenter = (SubscriptionsAdapterPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            return createPresenter();
        }

        public MvpPresenter<?> createPresenter() {
            return new SubscriptionsAdapterPresenter();
        }
    }
}
