/*
 * Gives Moxy NewPresenter's view state, creating a new g8.a on every getViewState call.
 */
package by.symezo.scooters.presentation.updation.mvp.presenter;

import com.synevik.library.g8.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NewPresenter$$ViewStateProvider extends ViewStateProvider {


	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new a();
	}

}
