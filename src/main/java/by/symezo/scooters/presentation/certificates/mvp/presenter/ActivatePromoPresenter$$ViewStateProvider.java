/*
 * Moxy view state provider whose getViewState returns a new l6.a on every call, so callers never
 * share an instance.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.l6.a;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ActivatePromoPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new a();
    }
    
}
