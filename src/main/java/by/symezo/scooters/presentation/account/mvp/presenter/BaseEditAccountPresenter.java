/*
 * Shared base for the account editing presenters, holding the editable state (request, phone code,
 * phone number, loaded user) and two operations that send it through the user cache.
 * requestNewPhone submits the current code and number and calls the onPhoneRequested hook on an
 * i.b result. updateUser submits the three request fields between l(true) and l(false) and calls
 * q() on success. In both operations an i.a result goes to handleError, and subclasses fill the
 * state before calling them.
 */
package by.symezo.scooters.presentation.account.mvp.presenter;

import by.symezo.scooters.network.dto.Phone;
import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.network.dto.request.UpdateUserRequest;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.a6.c;
import com.synevik.library.f5.i;
import com.synevik.library.k5.q;
import com.synevik.library.lc.a;
import com.synevik.library.p.j;
import com.synevik.library.ti.d;
import com.synevik.library.wi.g;

public abstract class BaseEditAccountPresenter<V extends c> extends BasePresenter<V> {

    public final q userCache;
    public final j schedulers;

    /**
     * Null until a subclass stores the loaded user.
     */
    public User user;

    /**
     * Starts with three empty strings until a subclass replaces it.
     */
    public UpdateUserRequest updateUserRequest = new UpdateUserRequest("", "", "");

    public Phone.Code code = new Phone.Code("");

    public Phone.Number number = new Phone.Number("");

    public BaseEditAccountPresenter(q userCache, j schedulers) {
        this.userCache = userCache;
        this.schedulers = schedulers;
    }
    
    /**
     * Called only after a successful phone request, on the scheduler from schedulers.b().
     */
    public abstract void onPhoneRequested();

    public void requestNewPhone() {
        com.synevik.library.ti.b disposables = this.disposables;
        // Phone is built from code and number as they are at call time, so setCode and setNumber
        // must come first.
        d subscription = userCache.w(new Phone(this.code, this.number))
                .observeOn(schedulers.b())
                .subscribe(new g() {
                    @Override
                    public void a(Object value) {
                        i result = (i) value;
                        if (result instanceof i.b) {
                            onPhoneRequested();
                        } else if (result instanceof i.a) {
                            handleError((i.a) result);
                        }
                    }
                });
        a.s0(disposables, subscription);
    }

    public final void updateUser() {
        ((c) getViewState()).l(true);
        com.synevik.library.ti.b disposables = this.disposables;
        d subscription = userCache.m(updateUserRequest.getFirstName(), updateUserRequest.getLastName(), updateUserRequest.getEmail())
                .observeOn(schedulers.b())
                .subscribe(new g() {
                    @Override
                    public void a(Object value) {
                        i result = (i) value;
                        ((c) BaseEditAccountPresenter.this.getViewState()).l(false);
                        if (result instanceof i.b) {
                            ((c) BaseEditAccountPresenter.this.getViewState()).q();
                        } else if (result instanceof i.a) {
                            handleError((i.a) result);
                        }
                    }
                });
        a.s0(disposables, subscription);
    }

    public final void setCode(Phone.Code code) {
        this.code = code;
    }

    public final void setNumber(Phone.Number number) {
        this.number = number;
    }
}
