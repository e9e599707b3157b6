/*
 * Edit-profile presenter: each user emission from the cache stores the user, shows it via x,
 * copies its fields into the editable request and phone parts, and resets f0 to false.
 * updateSaveButton compares the edited values with the stored user and passes the result to f0. A
 * successful phone request hands the request to v1.
 */
package by.symezo.scooters.presentation.account.mvp.presenter;

import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.network.dto.request.UpdateUserRequest;

import com.synevik.library.a6.g;
import com.synevik.library.k5.q;
import com.synevik.library.lc.a;
import com.synevik.library.p.j;
import com.synevik.library.pk.k;
import com.synevik.library.ti.d;

import java.util.regex.Pattern;

import moxy.InjectViewState;

@InjectViewState
public final class EditAccountPresenter extends BaseEditAccountPresenter<g> {

    public final q userCache;
    public final j schedulers;

    public EditAccountPresenter(q userCache, j schedulers) {
        super(userCache, schedulers);
        this.userCache = userCache;
        this.schedulers = schedulers;
    }

    @Override
    public void onPhoneRequested() {
        getViewState().v1(updateUserRequest);
    }
    
    public final void updateSaveButton() {
        g viewState = getViewState();
        // A difference in any of the three text fields counts, but the phone number and country
        // code count only when non-empty, so clearing either one does not by itself make changed
        // true.
        boolean changed = !k.a(updateUserRequest.getFirstName(), user != null ? user.getFirstName() : null)
                || !k.a(updateUserRequest.getLastName(), user != null ? user.getLastName() : null)
                || !k.a(updateUserRequest.getEmail(), user != null ? user.getEmail() : null)
                || (number.value.length() > 0
                        && !k.a(number, user != null ? user.getPhoneNumber() : null))
                || (!k.a(code, user != null ? user.getCountryCode() : null)
                        && code.value.length() > 0);

        viewState.f0(changed);
    }

    /**
     * Empty input is accepted whatever the pattern; otherwise the whole string must match, so with
     * \d+ the input 12a fails while 123 and an empty string pass. input must not be null.
     */
    public final boolean isValidInput(String input, Pattern pattern) {
        boolean valid;
        boolean empty;
        if (input.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty) {
            valid = true;
        } else {
            valid = pattern.matcher(input).matches();
        }
        return valid;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        com.synevik.library.ti.b disposables = this.disposables;
        d subscription = userCache.d()
                .observeOn(schedulers.b())
                .subscribe(value -> {
                    User user = (User) value;
                    this.user = user;
                    getViewState().x(user);
                    // Null or empty names and email become empty strings, so this request holds no
                    // nulls.
                    updateUserRequest = new UpdateUserRequest(
                            user.getFirstName() == null || user.getFirstName().length() == 0 ? "" : user.getFirstName(),
                            user.getLastName() == null || user.getLastName().length() == 0 ? "" : user.getLastName(),
                            user.getEmail() == null || user.getEmail().length() == 0 ? "" : user.getEmail()
                    );
                    setCode(user.getCountryCode());
                    setNumber(user.getPhoneNumber());
                    // The save state is reset after every reseed, before any updateSaveButton
                    // call.
                    getViewState().f0(false);
                });
        a.s0(disposables, subscription);
    }
}
