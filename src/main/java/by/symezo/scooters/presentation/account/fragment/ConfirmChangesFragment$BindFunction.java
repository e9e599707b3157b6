/*
 * Turns the root view of the confirm-changes layout into a w binding by looking up each required
 * child by ID, in a fixed order. The app bar is wrapped with g1.b, and the root is cast to
 * CoordinatorLayout. The shared INSTANCE is what the fragment passes to its binding delegate. If
 * any lookup returns null, binding stops and a NullPointerException names the ID that failed.
 */
package by.symezo.scooters.presentation.account.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import by.symezo.scooters.R;

import com.google.android.material.textfield.TextInputEditText;
import com.synevik.library.h5.g1;
import com.synevik.library.h5.w;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class ConfirmChangesFragment$BindFunction extends j implements l {
    public static final ConfirmChangesFragment$BindFunction INSTANCE = new ConfirmChangesFragment$BindFunction();

    public ConfirmChangesFragment$BindFunction() {
        // The arguments describe this function as the static "bind" on w, taking a View and
        // returning FragmentConfirmChangesBinding, with arity 1.
        super(1, w.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentConfirmChangesBinding;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        k.e(view, "p1");
        // i always holds the ID currently being looked up, so the failure path can report exactly
        // which view was missing.
        int i = R.id.appBar;
        View findViewById = view.findViewById(R.id.appBar);
        if (findViewById != null) {
            g1 appBarBinding = g1.b(findViewById);
            i = R.id.codeInput;
            TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.codeInput);
            if (textInputEditText != null) {
                i = R.id.layoutTimer;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layoutTimer);
                if (linearLayout != null) {
                    i = R.id.txtEnterCode;
                    TextView textView = (TextView) view.findViewById(R.id.txtEnterCode);
                    if (textView != null) {
                        i = R.id.txtSendAgain;
                        TextView textView2 = (TextView) view.findViewById(R.id.txtSendAgain);
                        if (textView2 != null) {
                            i = R.id.txtTimer;
                            TextView textView3 = (TextView) view.findViewById(R.id.txtTimer);
                            if (textView3 != null) {
                                i = R.id.txtTimerEnd;
                                TextView textView4 = (TextView) view.findViewById(R.id.txtTimerEnd);
                                if (textView4 != null) {
                                    i = R.id.txtTimerStart;
                                    TextView textView5 = (TextView) view.findViewById(R.id.txtTimerStart);
                                    if (textView5 != null) {
                                        // This is reached only when all eight lookups succeed. The
                                        // root must be a CoordinatorLayout, or the cast throws a
                                        // ClassCastException.
                                        return new w((CoordinatorLayout) view, appBarBinding, textInputEditText, linearLayout, textView, textView2, textView3, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here. For example, if txtTimer is absent, i is still
        // R.id.txtTimer, and the message ends with that resource's full name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
