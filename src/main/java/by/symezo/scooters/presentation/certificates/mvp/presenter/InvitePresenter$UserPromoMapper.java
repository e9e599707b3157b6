/*
 * Maps a User to its referral code for InvitePresenter; apply casts the input to User, so any
 * other type throws ClassCastException.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.wi.o;

public final class InvitePresenter$UserPromoMapper<T, R>
		implements o {
    public static final InvitePresenter$UserPromoMapper INSTANCE;

    @Override
    public final Object apply(Object obj) {
        return ((User) obj).getReferralCode();
    }

    static {
        INSTANCE = new InvitePresenter$UserPromoMapper<User, String>();
    }

    public InvitePresenter$UserPromoMapper() {
    }
}
