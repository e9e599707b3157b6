/*
 * Maps a user to a stream of their city. The stream holds one item when getCity is non-null and is
 * s.empty() otherwise.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.si.s;
import com.synevik.library.wi.o;

public final class OptionalUserMapper implements o {
    @Override
    public Object apply(Object o1) {
        User.City city = ((User) o1).getCity();
        return city == null ? s.empty() : s.just(city);
    }
}
