/*
 * Builds the binding holder u for the charging history layout from its root view. It looks up the
 * app bar, the history list and the empty-state text by id and wraps the app bar with g1.b. It
 * passes them, with the root cast to CoordinatorLayout, into u. When a required child is missing,
 * it throws a NullPointerException naming that view's resource.
 */
package by.symezo.scooters.presentation.charger.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;

import com.synevik.library.h5.g1;
import com.synevik.library.h5.u;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class ChargingHistoryFragment$ViewBinder extends j implements l {
    /**
     * One shared instance, handed to the fragment's binding delegate.
     */
    public static final ChargingHistoryFragment$ViewBinder INSTANCE = new ChargingHistoryFragment$ViewBinder();

    public ChargingHistoryFragment$ViewBinder() {
        super(1, u.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentChargeHistoryBinding;", 0);
    }

    @Override
    public final Object invoke(Object o) {
        View view = (View) o;
        int id;
        k.e(view, "p1");
        // The lookups are nested in the order appBar, recyclerHistory, txtNoContent, so the first
        // missing view decides which id is reported below.
        View appBar = view.findViewById(R.id.appBar);
        if (appBar != null) {
            g1 appBarBinding = g1.b(appBar);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerHistory);
            if (recyclerView != null) {
                TextView textView = (TextView) view.findViewById(R.id.txtNoContent);
                if (textView != null) {
                    return new u((CoordinatorLayout) view, appBarBinding, recyclerView, textView);
                }
                id = R.id.txtNoContent;
            } else {
                id = R.id.recyclerHistory;
            }
        } else {
            id = R.id.appBar;
        }
        // Exactly one branch above sets id, so the message always names the view whose lookup
        // returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
