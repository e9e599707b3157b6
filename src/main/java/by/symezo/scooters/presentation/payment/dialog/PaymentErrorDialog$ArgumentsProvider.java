/*
 * Supplies the arguments Bundle of the fragment it was built with; PaymentErrorDialog passes it to
 * e together with the f7.a class.
 */
package by.symezo.scooters.presentation.payment.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class PaymentErrorDialog$ArgumentsProvider extends l implements a {
    public final Fragment fragment;

    @Override
    public Object c() {
        Bundle bundle = fragment.getArguments();
        // A fragment started without arguments fails here with an IllegalStateException that names
        // the fragment, instead of passing null on.
        if (bundle == null) {
            throw new IllegalStateException(com.synevik.library.ba.a.z(com.synevik.library.ba.a.M("Fragment "),
                    fragment, " has null arguments"));
        }
        return bundle;
    }

    public PaymentErrorDialog$ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
