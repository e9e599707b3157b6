/*
 * Confirmation step built on the shared edit logic: it calls m4 on the view when the first view
 * attaches and again right after each phone request starts.
 */
package by.symezo.scooters.presentation.account.mvp.presenter;

import com.synevik.library.a6.e;
import com.synevik.library.k5.q;
import com.synevik.library.p.j;
import com.synevik.library.p.n;

import moxy.InjectViewState;

@InjectViewState
public final class ConfirmChangesPresenter extends BaseEditAccountPresenter<e> {

    public final q userCache;
    public final n deviceManager;
    public final j schedulers;

    public ConfirmChangesPresenter(
            q userCache,
            n deviceManager,
            j schedulers
    ) {
        super(userCache, schedulers);
        this.userCache = userCache;
        this.deviceManager = deviceManager;
        this.schedulers = schedulers;
    }

    /**
     * A successful phone request triggers nothing further here.
     */
    @Override
    public void onPhoneRequested() {
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().m4();
    }

    @Override
    public void requestNewPhone() {
        // m4 runs as soon as the request is subscribed, not when its result arrives.
        super.requestNewPhone();
        getViewState().m4();
    }
}
