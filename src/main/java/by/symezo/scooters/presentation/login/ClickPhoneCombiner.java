/*
 * Two-argument combiner that discards its first argument and returns the second cast to Phone, so
 * a success yields the latest proceed Phone.
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.network.dto.Phone;

import com.synevik.library.wi.c;

public final class ClickPhoneCombiner<T1, T2, R> implements c {
    public static final ClickPhoneCombiner INSTANCE = new ClickPhoneCombiner();

    @Override
    public Object a(Object result, Object phone) {
        return (Phone) phone;
    }
}
