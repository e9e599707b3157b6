package by.symezo.scooters.presentation.login;

import com.synevik.library.o5.y;
import com.synevik.library.pk.k;
import com.synevik.library.wi.o;

// Maps an ISO country code to its phone code, falling back to Belarus
public final class IsoToCountryMapper<T, R> implements o {
    public static final IsoToCountryMapper INSTANCE = new IsoToCountryMapper();

    @Override
    public Object apply(Object value) {
        String iso = (String) value;
        y.a lookup = y.l;
        k.d(iso, "iso");
        y country = lookup.a(iso);
        // An unmatched ISO code falls back to Belarus instead of null, so no null country reaches
        // the code stream.
        return (country == null ? y.Belarus : country).f;
    }
}
