/*
 * Maps a User to text through the presenter's formatter, with the variant choosing the result.
 * Variant 0 gives the pause rate, 1 the initial rate and 2 the minute rate. Variant 3 fills the
 * tarifs resource with the initial and minute rates, and variant 4 fills pause_desc with the pause
 * rate.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.wi.o;

public final class UserInfoMapper<T, R> implements o {
    public final int variant;
    /**
     * Held as Object and cast to MapPresenter in every branch, so a presenter of another type
     * fails with ClassCastException on the first apply.
     */
    public final Object presenter;

    public UserInfoMapper(int variant, Object presenter) {
        this.variant = variant;
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.variant) {
            case 0:
                return ((User) value).formatPauseRate(((MapPresenter) this.presenter).formatter);
            case 1:
                return ((User) value).formatInitialRate(((MapPresenter) this.presenter).formatter);
            case 2:
                return ((User) value).formatMinuteRate(((MapPresenter) this.presenter).formatter);
            case 3: {
                User user = (User) value;
                MapPresenter mapPresenter = (MapPresenter) this.presenter;
                // The initial rate goes first and the minute rate second, in the argument order
                // passed to resources.f for the tarifs resource.
                return mapPresenter.resources.f(by.symezo.scooters.R.string.tarifs, user.formatInitialRate(mapPresenter.formatter),
                        user.formatMinuteRate(((MapPresenter) this.presenter).formatter));
            }
            case 4: {
                User user = (User) value;
                MapPresenter mapPresenter = (MapPresenter) this.presenter;
                return mapPresenter.resources.f(by.symezo.scooters.R.string.pause_desc, user.formatPauseRate(mapPresenter.formatter));
            }
            // Variants outside 0 to 4 reach the default branch.
            default:
                throw null;
        }
    }
}
