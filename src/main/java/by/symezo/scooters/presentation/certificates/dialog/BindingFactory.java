/*
 * Builds the view holder for the promo-activation dialog. c inflates dialog_activate_promo through
 * the dialog's own LayoutInflater, then looks up five children in a fixed order. When all of them
 * are present it returns a d holding the root and those five views; otherwise it throws a
 * NullPointerException naming the first one that is absent.
 */
package by.symezo.scooters.presentation.certificates.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import by.symezo.scooters.R;

import com.airbnb.lottie.LottieAnimationView;
import com.synevik.library.h5.d;
import com.synevik.library.ok.a;
import com.synevik.library.pk.k;
import com.synevik.library.pk.l;

public final class BindingFactory extends l implements a {
    public final com.synevik.library.d3.l $dialog;

    public BindingFactory(com.synevik.library.d3.l lVar) {
        super(0);
        this.$dialog = lVar;
    }

    @Override
    public Object c() {
        LayoutInflater layoutInflater = this.$dialog.getLayoutInflater();
        k.d(layoutInflater, "layoutInflater");
        // With a null parent and attachToRoot false, the root comes back unattached, and any
        // layout params declared on it in XML are ignored.
        View inflate = layoutInflater.inflate(R.layout.dialog_activate_promo, null, false);
        // Id of the first required view that is missing
        int i2 = R.id.framePromo;
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.framePromo);
        // The framePromo branch has no else, so when that view is absent i2 keeps its initial
        // value; each deeper branch overwrites i2 with the id it just failed to find.
        if (frameLayout != null) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) inflate.findViewById(R.id.lottieAnimationGift);
            if (lottieAnimationView != null) {
                Button button = (Button) inflate.findViewById(R.id.txtContinue);
                if (button != null) {
                    TextView textView = (TextView) inflate.findViewById(R.id.txtDesc);
                    if (textView != null) {
                        TextView textView2 = (TextView) inflate.findViewById(R.id.txtTitle);
                        if (textView2 != null) {
                            // The root is cast to ConstraintLayout, so a layout whose root is
                            // another type fails here with ClassCastException.
                            return new d((ConstraintLayout) inflate, frameLayout, lottieAnimationView, button, textView, textView2);
                        }
                        i2 = R.id.txtTitle;
                    } else {
                        i2 = R.id.txtDesc;
                    }
                } else {
                    i2 = R.id.txtContinue;
                }
            } else {
                i2 = R.id.lottieAnimationGift;
            }
        }
        // getResourceName gives the package:type/entry form. For example, if framePromo and
        // lottieAnimationGift exist but txtContinue does not, i2 is R.id.txtContinue and the
        // message ends with that name.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
