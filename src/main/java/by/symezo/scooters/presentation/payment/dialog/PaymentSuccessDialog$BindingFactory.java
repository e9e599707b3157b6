/*
 * Inflates the dialog_payment_success layout and verifies that seven required child views exist,
 * returning them with the root inside an i binding object. The lookups run in a fixed nested order
 * and stop at the first null, after which the missing id is reported. PaymentSuccessDialog uses
 * this factory for binding$delegate and reads the result through A4.
 */
package by.symezo.scooters.presentation.payment.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.synevik.library.h5.i;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class PaymentSuccessDialog$BindingFactory extends l implements a {
    public final com.synevik.library.d3.l fragment;

    @Override
    public Object c() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        // The root is inflated detached, with no parent; the later cast requires the layout's top
        // element to be a ConstraintLayout.
        View rootView = layoutInflater.inflate(by.symezo.scooters.R.layout.dialog_payment_success, null, false);
        // Id of the view that is looked up; reported if it is missing
        int missingId = by.symezo.scooters.R.id.bgFrame;
        View bgFrame = rootView.findViewById(by.symezo.scooters.R.id.bgFrame);
        // missingId always names the view about to be looked up. For example, if message2 is
        // absent, the chain exits with missingId equal to R.id.message2.
        if (bgFrame != null) {
            missingId = by.symezo.scooters.R.id.errorImage;
            ImageView errorImage = (ImageView) rootView.findViewById(by.symezo.scooters.R.id.errorImage);
            if (errorImage != null) {
                missingId = by.symezo.scooters.R.id.masterpassLogo;
                ImageView masterpassLogo = (ImageView) rootView.findViewById(by.symezo.scooters.R.id.masterpassLogo);
                if (masterpassLogo != null) {
                    missingId = by.symezo.scooters.R.id.message;
                    TextView message = (TextView) rootView.findViewById(by.symezo.scooters.R.id.message);
                    if (message != null) {
                        missingId = by.symezo.scooters.R.id.message2;
                        TextView message2 = (TextView) rootView.findViewById(by.symezo.scooters.R.id.message2);
                        if (message2 != null) {
                            missingId = by.symezo.scooters.R.id.proceedButton;
                            Button proceedButton = (Button) rootView.findViewById(by.symezo.scooters.R.id.proceedButton);
                            if (proceedButton != null) {
                                missingId = by.symezo.scooters.R.id.title;
                                TextView title = (TextView) rootView.findViewById(by.symezo.scooters.R.id.title);
                                if (title != null) {
                                    // Reached only when every lookup succeeded; the views follow
                                    // the root in lookup order.
                                    return new i((ConstraintLayout) rootView, bgFrame, errorImage, masterpassLogo,
                                            message, message2, proceedButton, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing id to its resource name for the NullPointerException message.
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public PaymentSuccessDialog$BindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }
}
