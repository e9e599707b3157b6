/*
 * Inflates the dialog_charger_scooter layout for a fragment and gathers its views into an e
 * binding. ChargerScooterDialog passes an instance to g.a to build its bindingLazy. c() uses the
 * fragment's LayoutInflater, looks up nine views by id in a fixed order and fails at the first one
 * that is absent.
 */
package by.symezo.scooters.presentation.charger.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import by.symezo.scooters.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.synevik.library.h5.e;
import com.synevik.library.ok.a;
import com.synevik.library.pk.k;
import com.synevik.library.pk.l;

public final class BindingFactory extends l implements a {

    /**
     * The fragment whose LayoutInflater c() uses; it is held for as long as the factory lives.
     */
    public final com.synevik.library.d3.l fragment;

    public BindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object c() {
        LayoutInflater layoutInflater = this.fragment.getLayoutInflater();
        k.d(layoutInflater, "layoutInflater");
        // Inflated with a null parent and attachToRoot false, so the root is returned detached and
        // without layout params from a container.
        View inflate = layoutInflater.inflate(R.layout.dialog_charger_scooter, (ViewGroup) null, false);
        // i is set to each id just before that view is looked up, so the error below names exactly
        // the first missing view.
        int i = R.id.btnRout;
        Button button = (Button) inflate.findViewById(R.id.btnRout);
        if (button != null) {
            i = R.id.icClose;
            ImageView imageView = (ImageView) inflate.findViewById(R.id.icClose);
            if (imageView != null) {
                i = R.id.switcherLight;
                SwitchMaterial switchMaterial = (SwitchMaterial) inflate.findViewById(R.id.switcherLight);
                if (switchMaterial != null) {
                    i = R.id.switcherSignal;
                    SwitchMaterial switchMaterial2 = (SwitchMaterial) inflate.findViewById(R.id.switcherSignal);
                    if (switchMaterial2 != null) {
                        i = R.id.txtBattery;
                        TextView textView = (TextView) inflate.findViewById(R.id.txtBattery);
                        if (textView != null) {
                            i = R.id.txtLight;
                            TextView textView2 = (TextView) inflate.findViewById(R.id.txtLight);
                            if (textView2 != null) {
                                i = R.id.txtNumber;
                                TextView textView3 = (TextView) inflate.findViewById(R.id.txtNumber);
                                if (textView3 != null) {
                                    i = R.id.txtSignaling;
                                    TextView textView4 = (TextView) inflate.findViewById(R.id.txtSignaling);
                                    if (textView4 != null) {
                                        i = R.id.txtStatus;
                                        TextView textView5 = (TextView) inflate.findViewById(R.id.txtStatus);
                                        if (textView5 != null) {
                                            // The root must be a FrameLayout, and the views go
                                            // into e's constructor in this order; reordering them
                                            // would bind the wrong view to each field.
                                            return new e((FrameLayout) inflate, button, imageView, switchMaterial, switchMaterial2, textView, textView2, textView3, textView4, textView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if txtLight is missing, i is
        // R.id.txtLight and the exception message ends with its resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
