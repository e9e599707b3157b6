/*
 * Supplies the fragment's argument Bundle when c() is called, so the fragment's view-model
 * delegate can read it. If the fragment was created without arguments, it throws an
 * IllegalStateException that names the fragment.
 */
package by.symezo.scooters.presentation.account.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class ConfirmChangesFragment$ArgumentsProducer extends l implements a {
    public final Fragment fragment;

    public ConfirmChangesFragment$ArgumentsProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object c() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException(com.synevik.library.ba.a.z(com.synevik.library.ba.a.M("Fragment "), this.fragment, " has null arguments"));
    }
}
