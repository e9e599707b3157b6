/*
 * Tells Moxy how to supply and inject the one presenter of RidesAdapter. getPresenterFields
 * returns a one-element list holding a RidesPresenterField; its providePresenter builds a new
 * RidesPresenter, and its bind casts the view to RidesAdapter and writes the presenter into the
 * adapter's public presenter field.
 */
package by.symezo.scooters.presentation.rides.adapter;

import by.symezo.scooters.presentation.rides.mvp.presenter.RidesPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RidesAdapter$$PresentersBinder extends PresenterBinder<RidesAdapter> {

	@Override
	public List<PresenterField<? super RidesAdapter>> getPresenterFields() {
		ArrayList<PresenterField<? super RidesAdapter>> presenters = new ArrayList<>(1);
		presenters.add(new RidesPresenterField());
		return presenters;
	}


	/**
	 * Presenter field binder for view {@link RidesAdapter} and it's parent classes.
	 */
	public class RidesPresenterField extends PresenterField {

		@Override
		public MvpPresenter providePresenter(Object delegateAsObject) {
			// The delegate argument is ignored, so each call hands back a fresh RidesPresenter
			// from createPresenter.
			return createPresenter();
		}

		public MvpPresenter createPresenter() {
			return new RidesPresenter();
		}

		@Override
		public void bind(Object delegateAsObject, MvpPresenter presenter) {
			final RidesAdapter delegate = (RidesAdapter) delegateAsObject;
			delegate.presenter = (RidesPresenter) presenter;
		}

		public RidesPresenterField() {
			// Registers the field under the tag "presenter" with RidesPresenter as its presenter
			// class.
			super("presenter", null, RidesPresenter.class);
		}

	}
}
