/*
 * Connects WebFragment's presenter field to Moxy: getPresenterFields lists one field with tag
 * presenter and class WebPresenter, bind casts the presenter Moxy supplies into
 * WebFragment.presenter, and providePresenter asks the fragment's getPresenter.
 */
package by.symezo.scooters.presentation.web.fragment;

import by.symezo.scooters.presentation.web.mvp.presenter.WebPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class WebFragment$$PresentersBinder extends PresenterBinder<WebFragment> {

	@Override
	public List<PresenterField<? super WebFragment>> getPresenterFields() {
		// Capacity 1 matches the single presenter field added below.
		ArrayList<PresenterField<? super WebFragment>> presenters = new ArrayList<>(1);
		presenters.add(new PresenterFieldBinder());
		return presenters;
	}

	public class PresenterFieldBinder extends PresenterField<WebFragment> {

		public PresenterFieldBinder() {
			super("presenter", null, WebPresenter.class);
		}

		@Override
		public void bind(WebFragment target, MvpPresenter presenter) {
			target.presenter = (WebPresenter)presenter;
		}

		@Override
		public MvpPresenter providePresenter(WebFragment delegated) {
			return 			delegated.getPresenter();
		}
	}

}
