/*
 * Binds the already inflated invite screen, whereas BindingFactory inflates its own layout.
 * INSTANCE is the object passed to InviteFragment's bindingLazy, and its super call records a
 * reference to a0.bind. invoke takes the root view, looks up six children in order and builds a
 * nested g1 from the app bar. It returns an a0, or throws a NullPointerException naming the first
 * child it could not find.
 */
package by.symezo.scooters.presentation.certificates.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import by.symezo.scooters.R;

import com.airbnb.lottie.LottieAnimationView;
import com.synevik.library.h5.a0;
import com.synevik.library.h5.g1;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class BindingInflater extends j implements l {
    public static final BindingInflater INSTANCE = new BindingInflater();

    public BindingInflater() {
        super(1, a0.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentInviteBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        k.e(view, "p1");
        // Id of the first required view that is missing
        int i2 = R.id.animatedGift;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.animatedGift);
        if (lottieAnimationView != null) {
            View b = view.findViewById(R.id.appBar);
            if (b != null) {
                // g1.b runs on the app bar as soon as that view is found and before the remaining
                // lookups, so the nested binding is built even when a later child turns out to be
                // absent.
                g1 bind = g1.b(b);
                // i2 is set to description ahead of its lookup because the branch for an absent
                // description has no else; falling through then reports that id.
                i2 = R.id.description;
                TextView textView = (TextView) view.findViewById(R.id.description);
                if (textView != null) {
                    TextView textView2 = (TextView) view.findViewById(R.id.header);
                    if (textView2 != null) {
                        Button button = (Button) view.findViewById(R.id.shareButton);
                        if (button != null) {
                            TextView textView3 = (TextView) view.findViewById(R.id.shareHint);
                            if (textView3 != null) {
                                // The root view is cast to ConstraintLayout, and a root of any
                                // other type fails with ClassCastException.
                                return new a0((ConstraintLayout) view, lottieAnimationView, bind, textView, textView2, button, textView3);
                            }
                            i2 = R.id.shareHint;
                        } else {
                            i2 = R.id.shareButton;
                        }
                    } else {
                        i2 = R.id.header;
                    }
                }
            } else {
                i2 = R.id.appBar;
            }
        }
        // For example, when animatedGift and appBar exist but header does not, i2 is R.id.header,
        // and its package:type/entry name ends the message.
        String resourceName = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
