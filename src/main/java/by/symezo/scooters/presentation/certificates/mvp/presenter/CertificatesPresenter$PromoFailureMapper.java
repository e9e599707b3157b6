/*
 * Reduces a failed activation result to its payload: apply casts the input to i.a and returns
 * field a, so other types throw ClassCastException.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.wi.o;

public final class CertificatesPresenter$PromoFailureMapper<T, R>
		implements o {
    public static final CertificatesPresenter$PromoFailureMapper INSTANCE;

    @Override
    public final Object apply(Object obj) {
        return ((i.a) obj).a;
    }

    static {
        INSTANCE = new CertificatesPresenter$PromoFailureMapper<>();
    }

    public CertificatesPresenter$PromoFailureMapper() {
    }
}
