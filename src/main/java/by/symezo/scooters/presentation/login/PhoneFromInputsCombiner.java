/*
 * Three-argument combiner that builds a Phone from the latest country code and typed number,
 * ignoring the click value.
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.network.dto.Phone;

import com.synevik.library.pk.k;
import com.synevik.library.wi.h;

public final class PhoneFromInputsCombiner<T1, T2, T3, R> implements h {
    public static final PhoneFromInputsCombiner INSTANCE = new PhoneFromInputsCombiner();

    @Override
    public Object a(Object click, Object code, Object number) {
        Integer countryCode = (Integer) code;
        String phoneNumber = (String) number;
        // The code becomes its decimal text with nothing added, e.g. 44 gives "44"; a null code
        // throws NullPointerException on intValue.
        String codeText = String.valueOf(countryCode.intValue());
        Phone.Code phoneCode = new Phone.Code(codeText);
        k.d(phoneNumber, "number");
        // Only the number goes through stripFormatting; the code text is used as is.
        Phone.Number strippedNumber = new Phone.Number(phoneNumber).stripFormatting();
        return new Phone(phoneCode, strippedNumber);
    }
}
