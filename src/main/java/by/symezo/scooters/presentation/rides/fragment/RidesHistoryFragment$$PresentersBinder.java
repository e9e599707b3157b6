/*
 * Moxy binder for the single presenter field of RidesHistoryFragment. Unlike the adapter's binder,
 * providePresenter builds nothing and returns whatever the fragment's presenter field currently
 * holds. bind casts both arguments and stores the given presenter into that same field.
 */
package by.symezo.scooters.presentation.rides.fragment;

import by.symezo.scooters.presentation.rides.mvp.presenter.RidesHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RidesHistoryFragment$$PresentersBinder extends PresenterBinder<RidesHistoryFragment> {

	@Override
	public List<PresenterField<? super RidesHistoryFragment>> getPresenterFields() {
		ArrayList<PresenterField<? super RidesHistoryFragment>> presenters = new ArrayList<>(1);
		presenters.add(new RidesHistoryPresenterField());
		return presenters;
	}


	/**
	 * Presenter field binder for view {@link RidesHistoryFragment} and it's parent classes.
	 */
	public class RidesHistoryPresenterField extends PresenterField {

		public RidesHistoryPresenterField() {
			// Registers the field under the tag "presenter" with RidesHistoryPresenter as its
			// presenter class.
			super("presenter", null, RidesHistoryPresenter.class);
		}

		@Override
		public void bind(Object delegateAsObject, MvpPresenter presenter) {
			final RidesHistoryFragment delegate = (RidesHistoryFragment) delegateAsObject;
			delegate.presenter = (RidesHistoryPresenter) presenter;
		}

		@Override
		public MvpPresenter providePresenter(Object delegateAsObject) {
			final RidesHistoryFragment delegate = (RidesHistoryFragment) delegateAsObject;
			// Returns the field's current value as is; no presenter is created here.
			return delegate.presenter;
		}
	}
}
