/*
 * Single shared function object that turns the inflated ride-history view into a j0 binding; the
 * fragment hands INSTANCE to its binding delegate. invoke looks up the app bar (wrapped through
 * g1.b), the RecyclerView and the no-content TextView. It builds j0 only when all three exist, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package by.symezo.scooters.presentation.rides.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;

import com.synevik.library.h5.g1;
import com.synevik.library.h5.j0;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class BindingFactory extends j implements l {
    public static final BindingFactory INSTANCE = new BindingFactory();

    public BindingFactory() {
        // Passes arity 1, the j0 class, the name "bind" and its JVM signature as the metadata of
        // this function reference.
        super(1, j0.class, "bind",
                "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentRideHistoryBinding;", 0);
    }

    @Override public Object invoke(final Object p1) {
        View view = (View) p1;
        // Starts at appBar because that is the ID reported if the first lookup fails; the later
        // branches overwrite it for the recycler and text lookups.
        int missingId = R.id.appBar;
        View appBar = view.findViewById(R.id.appBar);
        if (appBar != null) {
            g1 appBarBinding = g1.b(appBar);
            RecyclerView recyclerRiders = (RecyclerView) view.findViewById(R.id.recyclerRiders);
            if (recyclerRiders != null) {
                TextView txtNoContent = (TextView) view.findViewById(R.id.txtNoContent);
                if (txtNoContent != null) {
                    // The root view is cast to CoordinatorLayout, so fragment_ride_history must
                    // have one at its top.
                    return new j0((CoordinatorLayout) view, appBarBinding, recyclerRiders, txtNoContent);
                }
                missingId = R.id.txtNoContent;
            } else {
                missingId = R.id.recyclerRiders;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
