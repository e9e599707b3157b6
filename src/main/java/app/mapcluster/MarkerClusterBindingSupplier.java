package app.mapcluster;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import by.symezo.scooters.databinding.MarkerClusterScooterBinding;

import io.zendaro.client.ui.map.cluster.MapClusterHelper;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Supplies objects on demand for MapClusterHelper.Impl. Kind 0 returns a LayoutInflater for
 * impl.context. Any other kind inflates a layout with the inflater held in impl.clusterRenderer
 * and binds it into a MarkerClusterScooterBinding, throwing if a required child view is absent.
 */
public final class MarkerClusterBindingSupplier implements Function0 {
    public final MapClusterHelper.Impl impl;
    public final int kind;

    public MarkerClusterBindingSupplier(MapClusterHelper.Impl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LayoutInflater.from(impl.context);
            default:
                // Inflated with no parent and without attaching, so the caller places the view
                // later; its root must be a FrameLayout for the binding cast.
                View view = ((LayoutInflater) ((Lazy) impl.clusterRenderer).getValue()).inflate(2131624175, null, false);
                // Tracks the id checked last, so the error names the view that was actually
                // missing.
                int missingId = 2131428063;
                // The image view is only checked for presence; the binding receives the root and
                // the text view.
                if ((ImageView) ViewBindings.findChildViewById(view, 2131428063) != null) {
                    missingId = 2131428807;
                    TextView countView = (TextView) ViewBindings.findChildViewById(view, 2131428807);
                    if (countView != null) {
                        return new MarkerClusterScooterBinding((FrameLayout) view, countView);
                    }
                }
                // For example, when the image view is found but the text view is not, missingId
                // has moved to the second id, so the message names that resource.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
