/*
 * Passes a fixed dismissal label to a.d.e whenever the filters dialog closes, whatever closed it.
 * ChargerMapFragment.w2 installs the shared INSTANCE on that dialog.
 */
package by.symezo.scooters.presentation.map.fragment;

import android.content.DialogInterface;

import com.synevik.library.jn.a;
import com.synevik.library.pk.k;

import java.util.Arrays;

public final class FiltersDismissListener implements DialogInterface.OnDismissListener {
    public static final FiltersDismissListener INSTANCE = new FiltersDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        k.e("[Modal][Filters] Dismissed", "message");
        k.e(new Object[0], "args");
        a.d.e("[Modal][Filters] Dismissed", Arrays.copyOf(new Object[0], 0));
    }
}
