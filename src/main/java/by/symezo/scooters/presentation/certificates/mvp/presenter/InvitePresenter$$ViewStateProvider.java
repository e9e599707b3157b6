/*
 * Moxy view state provider whose getViewState returns a new l6.e on every call, so callers never
 * share an instance.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.l6.e;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class InvitePresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new e();
    }
    
}
