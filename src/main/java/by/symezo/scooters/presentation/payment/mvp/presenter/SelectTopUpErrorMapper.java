/*
 * Ignores its input and always returns the Payment_Error_SelectTopUpOption resource id; the
 * presenter applies it only to negative top-up indexes.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.R;

import com.synevik.library.wi.o;

public final class SelectTopUpErrorMapper<T, R> implements o {
    public static final SelectTopUpErrorMapper instance = new SelectTopUpErrorMapper<>();

    @Override
    public Object apply(Object optionIndex) {
        return by.symezo.scooters.R.string.Payment_Error_SelectTopUpOption;
    }
}
