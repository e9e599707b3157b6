/*
 * Gives Moxy WebPresenter's view state, creating a new j8.a on every getViewState call.
 */
package by.symezo.scooters.presentation.web.mvp.presenter;

import com.synevik.library.j8.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class WebPresenter$$ViewStateProvider extends ViewStateProvider {


	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new a();
	}

}
