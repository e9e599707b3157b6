/*
 * Moxy view-state provider for OnBoardingPresenter; each getViewState call builds and returns a
 * new d instance as the presenter's view state.
 */
package by.symezo.scooters.presentation.onboardings;

import com.synevik.library.e7.d;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OnBoardingPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new d();
    }

}
