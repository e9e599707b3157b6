/*
 * Binds a root View to an e0 holder by looking up eight child views by id. When all of them are
 * found, it wraps them, together with the root cast to ConstraintLayout, in an e0. The lookups run
 * in a fixed order and stop at the first view that is missing. That view's resource name goes into
 * a NullPointerException. NewFragment passes the single shared instance, built in the static
 * block, when it sets up its binding.
 */
package by.symezo.scooters.presentation.updation.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import by.symezo.scooters.R;

import com.synevik.library.h5.e0;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class FragmentViewBinder extends j implements l {
    public static final FragmentViewBinder instance;

    @Override
    public Object invoke(Object o) {
        View root = (View) o;
        k.e(root, "p1");
        // btnNext is checked on its own, so its failure branch looks up R.id.btnNext directly
        // instead of using id.
        Button button = root.findViewById(R.id.btnNext);
        String resourceName;
        if (button != null) {
            // id is moved to each view's id before that view is looked up, so at the throw it
            // holds the missing one. For example, if imgNew is absent, id equals R.id.imgNew when
            // control falls out of the nested checks.
            int id = R.id.guideline;
            Guideline guideline = root.findViewById(R.id.guideline);
            if (guideline != null) {
                id = R.id.imgNew;
                ImageView imageNew = root.findViewById(R.id.imgNew);
                if (imageNew != null) {
                    id = R.id.layoutDesc;
                    LinearLayout layoutDesc = root.findViewById(R.id.layoutDesc);
                    if (layoutDesc != null) {
                        id = R.id.txtDescNew;
                        TextView txtDescNew = root.findViewById(R.id.txtDescNew);
                        if (txtDescNew != null) {
                            id = R.id.txtSubTitleNew;
                            TextView txtSubTitleNew = root.findViewById(R.id.txtSubTitleNew);
                            if (txtSubTitleNew != null) {
                                id = R.id.txtTitleDescNew;
                                TextView txtTitleDescNew = root.findViewById(R.id.txtTitleDescNew);
                                if (txtTitleDescNew != null) {
                                    id = R.id.txtTitleNew;
                                    TextView txtTitleNew = root.findViewById(R.id.txtTitleNew);
                                    if (txtTitleNew != null) {
                                        // The cast requires the layout root to be a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here.
                                        return new e0((ConstraintLayout) root, button, guideline, imageNew, layoutDesc,
                                                txtDescNew, txtSubTitleNew, txtTitleDescNew, txtTitleNew);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when btnNext was found but a later lookup returned null.
            resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            resourceName = root.getResources().getResourceName(R.id.btnNext);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public FragmentViewBinder() {
        // Passes arity 1, e0.class, the name bind and its signature to the j constructor; the
        // signature gives FragmentNewBinding as the result type.
        super(1, e0.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentNewBinding;", 0);
    }

    static {
        FragmentViewBinder binder = new FragmentViewBinder();
        instance = binder;
    }
}
