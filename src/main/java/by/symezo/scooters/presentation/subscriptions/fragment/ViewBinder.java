/*
 * Turns the subscriptions screen's root view into a FragmentSubscriptionsBinding by finding each
 * child view by ID; SubscriptionsFragment reaches it through INSTANCE, which it hands to its
 * binding delegate. invoke looks the views up in a fixed order (app bar, women image, cards
 * layout, women layout, recycler, subtitle, title) and stops at the first one missing. The root
 * itself is cast to CoordinatorLayout, so the layout's root must be one.
 */
package by.symezo.scooters.presentation.subscriptions.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;

import com.synevik.library.databinding.AppBarBinding;
import com.synevik.library.databinding.FragmentSubscriptionsBinding;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.FunctionReferenceImpl;
import com.synevik.library.internal.Intrinsics;

public final class ViewBinder extends FunctionReferenceImpl implements Function1 {
    public static final ViewBinder INSTANCE = new ViewBinder();

    public ViewBinder() {
        // Arity 1 and the bind signature describe this as a reference to
        // FragmentSubscriptionsBinding.bind(View).
        super(1, FragmentSubscriptionsBinding.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentSubscriptionsBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        Intrinsics.checkNotNullParameter(view, "p1");
        // i always holds the ID being looked up, so after a failed lookup it names the missing
        // view; if layoutCards is absent, i is R.id.layoutCards when control reaches the throw.
        int i = R.id.appBar;
        View findViewById = view.findViewById(R.id.appBar);
        if (findViewById != null) {
            // The app bar view is wrapped in its own AppBarBinding, which the fragment reaches as
            // appBar.
            AppBarBinding appBarBinding = AppBarBinding.bind(findViewById);
            i = R.id.imgWomen;
            ImageView imageView = (ImageView) view.findViewById(R.id.imgWomen);
            if (imageView != null) {
                i = R.id.layoutCards;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layoutCards);
                if (linearLayout != null) {
                    i = R.id.layoutWomen;
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.layoutWomen);
                    if (constraintLayout != null) {
                        i = R.id.recyclerSubscriptions;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerSubscriptions);
                        if (recyclerView != null) {
                            i = R.id.txtSubTitle;
                            TextView textView = (TextView) view.findViewById(R.id.txtSubTitle);
                            if (textView != null) {
                                i = R.id.txtTitle;
                                TextView textView2 = (TextView) view.findViewById(R.id.txtTitle);
                                if (textView2 != null) {
                                    return new FragmentSubscriptionsBinding((CoordinatorLayout) view, appBarBinding, imageView, linearLayout, constraintLayout, recyclerView, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of i, so when only the recycler is missing it
        // names R.id.recyclerSubscriptions.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
