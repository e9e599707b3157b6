/*
 * Two text choices for a user. NAME_OR_PHONE gives the full name, or the formatted phone when the
 * name is null. PHONE_OR_EMPTY gives the phone only when a name exists.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.wi.o;

public enum UserDisplayMapper implements o {
    NAME_OR_PHONE,
    PHONE_OR_EMPTY;

    @Override
    public Object apply(Object o1) {
        User user = (User) o1;
        if (this == PHONE_OR_EMPTY) {
            // Empty when there is no name, because NAME_OR_PHONE already shows the phone in that
            // case.
            return user.getFullName() == null ? "" : user.getFormattedPhone();
        }
        String fullName = user.getFullName();
        return fullName == null ? user.getFormattedPhone() : fullName;
    }
}
