/*
 * Inflates the dialog_payment_error layout and checks that each required child view exists,
 * returning them wrapped in an h binding object. c inflates with no parent, then looks up eight
 * ids in a fixed order, each lookup nested inside the success of the previous one.
 * PaymentErrorDialog hands this factory to g.a and reads the result through binding$delegate.
 */
package by.symezo.scooters.presentation.payment.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.synevik.library.h5.h;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class PaymentErrorDialog$BindingFactory extends l implements a {
    public final com.synevik.library.d3.l fragment;

    @Override
    public Object c() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        // With a null parent and attachToRoot false, the root is returned detached. It is later
        // cast to ConstraintLayout, so the layout's top element must be one.
        View rootView = layoutInflater.inflate(by.symezo.scooters.R.layout.dialog_payment_error, null, false);
        // Id of the view that is looked up; reported if it is missing
        int missingId = by.symezo.scooters.R.id.bgFrame;
        View bgFrame = rootView.findViewById(by.symezo.scooters.R.id.bgFrame);
        // missingId is reassigned just before each lookup, so when a lookup returns null the id
        // left in it is exactly the failing one. For example, if message is absent, control falls
        // through with missingId equal to R.id.message.
        if (bgFrame != null) {
            missingId = by.symezo.scooters.R.id.bottomPadding;
            View bottomPadding = rootView.findViewById(by.symezo.scooters.R.id.bottomPadding);
            if (bottomPadding != null) {
                missingId = by.symezo.scooters.R.id.errorImage;
                ImageView errorImage = (ImageView) rootView.findViewById(by.symezo.scooters.R.id.errorImage);
                if (errorImage != null) {
                    missingId = by.symezo.scooters.R.id.masterpassLogo;
                    ImageView masterpassLogo = (ImageView) rootView.findViewById(by.symezo.scooters.R.id.masterpassLogo);
                    if (masterpassLogo != null) {
                        missingId = by.symezo.scooters.R.id.message;
                        TextView message = (TextView) rootView.findViewById(by.symezo.scooters.R.id.message);
                        if (message != null) {
                            missingId = by.symezo.scooters.R.id.moreInfoButton;
                            Button moreInfoButton = (Button) rootView.findViewById(by.symezo.scooters.R.id.moreInfoButton);
                            if (moreInfoButton != null) {
                                missingId = by.symezo.scooters.R.id.proceedButton;
                                Button proceedButton = (Button) rootView.findViewById(by.symezo.scooters.R.id.proceedButton);
                                if (proceedButton != null) {
                                    missingId = by.symezo.scooters.R.id.title;
                                    TextView title = (TextView) rootView.findViewById(by.symezo.scooters.R.id.title);
                                    if (title != null) {
                                        // Reached only when all eight lookups succeed; the views
                                        // are passed after the root in the same order they were
                                        // looked up.
                                        return new h((ConstraintLayout) rootView, bgFrame, bottomPadding, errorImage,
                                                masterpassLogo, message, moreInfoButton, proceedButton, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message. Only
        // the first missing view is reported, because the lookups stop at the first null.
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public PaymentErrorDialog$BindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }
}
