/*
 * Supplies a fragment's arguments Bundle on demand; WebFragment passes one to its navArgs holder.
 */
package by.symezo.scooters.presentation.web.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class ArgumentsProvider extends l implements a<Bundle> {
    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Bundle c() {
        final Bundle arguments = fragment.getArguments();
        // A fragment started without arguments fails here with an IllegalStateException that names
        // it, instead of returning null.
        if (arguments != null) {
            return arguments;
        }

        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }
}
