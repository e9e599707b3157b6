/*
 * Builds the binding for the activate dialog. It inflates dialog_activate with the fragment's
 * inflater, checks that txtTakeRide exists, and wraps the LinearLayout root and that TextView in a
 * c. ActivateDialog hands an instance of this class to its binding field.
 */
package by.symezo.scooters.presentation.subscriptions.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synevik.library.h5.c;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class ActivateBindingFactory extends l implements a {
    public final com.synevik.library.d3.l fragment;

    @Override
    public Object c() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        View view = layoutInflater.inflate(by.symezo.scooters.R.layout.dialog_activate, null, false);
        TextView txtTakeRide = (TextView) view.findViewById(by.symezo.scooters.R.id.txtTakeRide);
        // A layout without txtTakeRide fails here, not at first use. The NullPointerException
        // message ends in the id's full name, in the package:type/entry form that getResourceName
        // returns.
        if (txtTakeRide == null) {
            String resourceName = view.getResources().getResourceName(by.symezo.scooters.R.id.txtTakeRide);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // This cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new c((LinearLayout) view, txtTakeRide);
    }

    public ActivateBindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }
}
