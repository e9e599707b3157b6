/*
 * Supplies a fragment's arguments Bundle on demand; PhotoPreviewFragment passes an instance to its
 * navigation-argument delegate, so missing arguments fail there.
 */
package by.symezo.scooters.presentation.photo.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class ArgumentsProvider extends l implements a<Bundle> {
    public final Fragment fragment;

    @Override
    public Bundle c() {
        Bundle bundle = fragment.getArguments();
        // A null bundle is never returned; the exception message names the fragment.
        if (bundle != null) return bundle;
        throw new IllegalStateException(com.synevik.library.ba.a.z(com.synevik.library.ba.a.M("Fragment "), fragment, " has null arguments"));
    }

    public ArgumentsProvider(Fragment $receiver) {
        super(0);
        fragment = $receiver;
    }
}
