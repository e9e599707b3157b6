package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.wi.p;

public final class CertificatesPresenter$PromoCodeLengthPredicate<T>
		implements p {
    /**
     * A single stateless shared instance. The input must be a String, and a null input throws
     * NullPointerException at length().
     */
    public static final CertificatesPresenter$PromoCodeLengthPredicate INSTANCE;

    // Only a code of exactly seven characters is passed on for activation
    @Override
    public final boolean test(Object obj) {
        return ((String) obj).length() == 7;
    }

    static {
        INSTANCE = new CertificatesPresenter$PromoCodeLengthPredicate<String>();
    }

    public CertificatesPresenter$PromoCodeLengthPredicate() {
    }
}
