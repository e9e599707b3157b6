/*
 * Binds an already inflated search layout to a k0 by looking up edtSearch, imgBack and
 * recyclerScooters, in that order. The root view and the three views found are passed to the k0
 * constructor. If any lookup fails, a NullPointerException names the resource of the first missing
 * ID.
 */
package by.symezo.scooters.presentation.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.synevik.library.h5.k0;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class BindingInflater extends j implements l {
    public static final BindingInflater INSTANCE = new BindingInflater();

    @Override
    public Object invoke(Object value) {
        View view = (View) value;
        // missingId always holds the ID currently being looked up. For example, if edtSearch is
        // found but imgBack is not, the exception message names imgBack's resource.
        int missingId = by.symezo.scooters.R.id.edtSearch;
        TextInputLayout edtSearch = (TextInputLayout) view.findViewById(by.symezo.scooters.R.id.edtSearch);
        if (edtSearch != null) {
            missingId = by.symezo.scooters.R.id.imgBack;
            ImageView imgBack = (ImageView) view.findViewById(by.symezo.scooters.R.id.imgBack);
            if (imgBack != null) {
                missingId = by.symezo.scooters.R.id.recyclerScooters;
                RecyclerView recyclerScooters = (RecyclerView) view.findViewById(by.symezo.scooters.R.id.recyclerScooters);
                if (recyclerScooters != null) {
                    // The root view must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return new k0((LinearLayout) view, edtSearch, imgBack, recyclerScooters);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public BindingInflater() {
        // Passes arity 1, the k0 class, and the name and JVM signature of its bind method to the
        // superclass.
        super(1, k0.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentSearchBinding;", 0);
    }
}
