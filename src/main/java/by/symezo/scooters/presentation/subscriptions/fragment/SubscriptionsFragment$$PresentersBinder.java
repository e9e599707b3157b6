/*
 * Lets the Moxy library reach SubscriptionsFragment's presenter field: getPresenterFields hands
 * Moxy one PresenterBinding for a SubscriptionsPresenter under the name "presenter". Through it
 * Moxy writes a presenter into the fragment with bind and reads one back with providePresenter.
 */
package by.symezo.scooters.presentation.subscriptions.fragment;

import by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscriptionsPresenter;

import com.synevik.library.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SubscriptionsFragment$$PresentersBinder extends PresenterBinder<SubscriptionsFragment> {
    public class PresenterBinding extends PresenterField<SubscriptionsFragment> {
        public PresenterBinding() {
            super("presenter", null, SubscriptionsPresenter.class);
        }

        @Override // moxy.presenter.PresenterField
        public void bind(SubscriptionsFragment subscriptionsFragment, MvpPresenter mvpPresenter) {
            SubscriptionsFragment subscriptionsFragment2 = subscriptionsFragment;
            // The cast assumes Moxy passes the SubscriptionsPresenter it holds for this field.
            subscriptionsFragment2.presenter = (SubscriptionsPresenter) mvpPresenter;
        }

        @Override // moxy.presenter.PresenterField
        public MvpPresenter<?> providePresenter(SubscriptionsFragment subscriptionsFragment) {
            SubscriptionsFragment subscriptionsFragment2 = subscriptionsFragment;
            // Returns the presenter already held in the fragment's field instead of creating one,
            // and throws when that field is still null.
            SubscriptionsPresenter subscriptionsPresenter = subscriptionsFragment2.presenter;
            if (subscriptionsPresenter != null) {
                return subscriptionsPresenter;
            }
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super SubscriptionsFragment>> getPresenterFields() {
        // Capacity 1 matches the fragment's single @InjectPresenter field.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterBinding());
        return arrayList;
    }
}
