/*
 * Keeps a redirect only if the paired return value is a c and k.a holds for the redirect's host
 * and the host parsed from that c's a_4 string; paths and queries are never compared.
 */
package by.symezo.scooters.presentation.web.mvp.presenter;

import android.net.Uri;

import com.synevik.library.dk.j;
import com.synevik.library.gc.c;
import com.synevik.library.pk.k;
import com.synevik.library.wi.p;

public final class RedirectFilter<T> implements p<j<Uri, com.synevik.library.gc.b<String>>> {
    @Override
    public boolean test(j<Uri, com.synevik.library.gc.b<String>> it) {
        Uri redirectUrl = it.e;
        com.synevik.library.gc.b<String> returnUrl = it.f;

        return (returnUrl instanceof c)
                && k.a(redirectUrl.getHost(), Uri.parse((String) ((c) returnUrl).a_4).getHost());
    }
}
