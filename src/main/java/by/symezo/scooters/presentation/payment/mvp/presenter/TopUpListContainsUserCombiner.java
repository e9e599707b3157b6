/*
 * Derives banner visibility from a remote-config s and a User: true only when the config's banner
 * exists, its a() list is non-null and ek.s.n(list, country) holds for the user's city country.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.o5.s;
import com.synevik.library.q5.h;
import com.synevik.library.wi.c;

import java.util.List;

public final class TopUpListContainsUserCombiner<T1, T2, R> implements c {
    public static final TopUpListContainsUserCombiner instance = new TopUpListContainsUserCombiner<>();

    @Override
    public Object a(Object first, Object second) {
        s config = (s) first;
        User user = (User) second;
        h banner = config.c;
        List countries;
        boolean visible;
        if (banner != null && (countries = banner.a()) != null) {
            User.City city = user.getCity();
            // A user with no city passes null as the country to ek.s.n.
            visible = com.synevik.library.ek.s.n(countries, city != null ? city.getCountry() : null);
        } else {
            visible = false;
        }
        return visible;
    }
}
