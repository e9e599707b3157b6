/*
 * Reduces a failed banner result to its payload: apply casts the input to i.a and returns field a,
 * so any other type throws ClassCastException.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.wi.o;

public final class CertificatesPresenter$BannerFailureMapper<T, R>
		implements o {
    public static final CertificatesPresenter$BannerFailureMapper INSTANCE;

    @Override
    public final Object apply(Object obj) {
        return ((i.a) obj).a;
    }

    static {
        INSTANCE = new CertificatesPresenter$BannerFailureMapper<>();
    }

    public CertificatesPresenter$BannerFailureMapper() {
    }
}
