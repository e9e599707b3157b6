/*
 * Builds the binding for the subscribe dialog. It inflates dialog_subscribe with the fragment's
 * inflater and looks up six views in a fixed order. If all six exist, it wraps them and the
 * ConstraintLayout root in a p; otherwise a single throw at the end reports the first view that
 * was missing. SubscribeDialog hands an instance of this class to its binding field.
 */
package by.symezo.scooters.presentation.subscriptions.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.synevik.library.h5.p;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class SubscribeBindingFactory extends l implements a {
    public final com.synevik.library.d3.l fragment;

    @Override
    public Object c() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        // A null parent with attachToRoot false means the inflated root is not attached to any
        // container here.
        View view = layoutInflater.inflate(by.symezo.scooters.R.layout.dialog_subscribe, null, false);
        // Id of the view looked up last, reported if it is missing
        int id = by.symezo.scooters.R.id.switchRenewal;
        SwitchMaterial switchRenewal = (SwitchMaterial) view.findViewById(by.symezo.scooters.R.id.switchRenewal);
        if (switchRenewal != null) {
            id = by.symezo.scooters.R.id.txtCancel;
            TextView txtCancel = (TextView) view.findViewById(by.symezo.scooters.R.id.txtCancel);
            if (txtCancel != null) {
                // Each id is stored before its lookup, so a failed lookup leaves id naming that
                // view. Example: switchRenewal and txtCancel are found but txtChangeSubscription
                // is not, so id holds R.id.txtChangeSubscription at the throw, and txtPay,
                // txtSwitch and txtTitle are never searched.
                id = by.symezo.scooters.R.id.txtChangeSubscription;
                TextView txtChangeSubscription = (TextView) view.findViewById(by.symezo.scooters.R.id.txtChangeSubscription);
                if (txtChangeSubscription != null) {
                    id = by.symezo.scooters.R.id.txtPay;
                    TextView txtPay = (TextView) view.findViewById(by.symezo.scooters.R.id.txtPay);
                    if (txtPay != null) {
                        id = by.symezo.scooters.R.id.txtSwitch;
                        TextView txtSwitch = (TextView) view.findViewById(by.symezo.scooters.R.id.txtSwitch);
                        if (txtSwitch != null) {
                            id = by.symezo.scooters.R.id.txtTitle;
                            TextView txtTitle = (TextView) view.findViewById(by.symezo.scooters.R.id.txtTitle);
                            if (txtTitle != null) {
                                // The five TextViews share one type, so swapping two of these
                                // arguments would still compile. The casts throw
                                // ClassCastException if the root or switchRenewal has another
                                // class in the layout.
                                return new p((ConstraintLayout) view, switchRenewal, txtCancel, txtChangeSubscription, txtPay, txtSwitch, txtTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message ends in that id's name, in the
        // package:type/entry form that getResourceName returns.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public SubscribeBindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }
}
