/*
 * Three shared instances, one per legal-document link, each ignoring its input and returning a
 * fixed address chosen by index; the presenter merges their outputs into one address stream.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

// Maps a link click to the address of the matching legal document
public final class UrlMapper<T, R> implements o {
    public static final UrlMapper termsOfUse = new UrlMapper(0);
    public static final UrlMapper privacyPolicy = new UrlMapper(1);
    public static final UrlMapper agreement = new UrlMapper(2);
    /**
     * Set once in the constructor; only 0, 1 and 2 have a branch.
     */
    public final int index;

    public UrlMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.index) {
            case 0:
                return "https://www.company.example/termsofuse";
            case 1:
                return "https://www.company.example/privacypolicy";
            case 2:
                return "https://www.company.example/agreement";
            default:
                // Any other index throws NullPointerException.
                throw null;
        }
    }
}
