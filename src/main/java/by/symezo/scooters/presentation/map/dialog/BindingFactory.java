/*
 * Inflates the ride summary dialog layout through the owning fragment's layout inflater. It then
 * collects the layout's 23 child views, plus the root cast to ScrollView, into one n object. The
 * lookups run in a fixed order and are nested, so the first missing view ends the chain. The id
 * variable tracks which lookup is in progress, so the single throw at the end can name the missing
 * view. The dialog passes itself to this factory when it builds its binding field, and A4 casts
 * that field's value back to n.
 */
package by.symezo.scooters.presentation.map.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;

import com.synevik.library.h5.n;
import com.synevik.library.ok.a;
import com.synevik.library.pk.k;
import com.synevik.library.pk.l;

/**
 * Holds only the fragment whose inflater is used; c takes no arguments and inflates a fresh view
 * tree on every call, so it never hands back views from an earlier call.
 */
public final class BindingFactory extends l implements a {
    /**
     * Source of the layout inflater; the ride summary dialog passes itself here.
     */
    public final com.synevik.library.d3.l fragment;

    public BindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object c() {
        // The inflater is read from the fragment when c runs, not when the factory is constructed.
        LayoutInflater layoutInflater = this.fragment.getLayoutInflater();
        k.d(layoutInflater, "layoutInflater");
        // Inflated with a null parent and attachToRoot false, so the returned view is the layout's
        // own root and is not added to any container; the caller decides where it goes.
        View inflate = layoutInflater.inflate(R.layout.dialog_ride_summary, null, false);
        // i2 always holds the id of the lookup about to run. For example, if the layout has no
        // headerTime view, i2 equals R.id.headerTime when that lookup returns null, every
        // enclosing if is skipped, and the exception below names that resource.
        int i2 = R.id.bgFrame;
        // bgFrame is kept as a plain View, so any view type passes here. The later lookups cast to
        // a specific widget class, and a view of another type fails there with ClassCastException
        // instead of the missing-view exception.
        View findViewById = inflate.findViewById(R.id.bgFrame);
        if (findViewById != null) {
            i2 = R.id.footerMessage;
            TextView textView = (TextView) inflate.findViewById(R.id.footerMessage);
            if (textView != null) {
                i2 = R.id.frameInvite;
                FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.frameInvite);
                if (frameLayout != null) {
                    i2 = R.id.framePause;
                    FrameLayout frameLayout2 = (FrameLayout) inflate.findViewById(R.id.framePause);
                    if (frameLayout2 != null) {
                        i2 = R.id.giftImage;
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.giftImage);
                        if (imageView != null) {
                            i2 = R.id.headerPause;
                            TextView textView2 = (TextView) inflate.findViewById(R.id.headerPause);
                            if (textView2 != null) {
                                i2 = R.id.headerPausePrice;
                                TextView textView3 = (TextView) inflate.findViewById(R.id.headerPausePrice);
                                if (textView3 != null) {
                                    i2 = R.id.headerPauseTime;
                                    TextView textView4 = (TextView) inflate.findViewById(R.id.headerPauseTime);
                                    if (textView4 != null) {
                                        i2 = R.id.headerPrice;
                                        TextView textView5 = (TextView) inflate.findViewById(R.id.headerPrice);
                                        if (textView5 != null) {
                                            i2 = R.id.headerScooter;
                                            TextView textView6 = (TextView) inflate.findViewById(R.id.headerScooter);
                                            if (textView6 != null) {
                                                i2 = R.id.headerTime;
                                                TextView textView7 = (TextView) inflate.findViewById(R.id.headerTime);
                                                if (textView7 != null) {
                                                    i2 = R.id.headerTotal;
                                                    TextView textView8 = (TextView) inflate.findViewById(R.id.headerTotal);
                                                    if (textView8 != null) {
                                                        i2 = R.id.headerTotalPrice;
                                                        TextView textView9 = (TextView) inflate.findViewById(R.id.headerTotalPrice);
                                                        if (textView9 != null) {
                                                            i2 = R.id.headersBarrier;
                                                            // The Barrier and the three Group views are
                                                            // ConstraintLayout helpers, but each is still
                                                            // required: a layout without one of them fails the
                                                            // same way as one missing a visible widget.
                                                            Barrier barrier = (Barrier) inflate.findViewById(R.id.headersBarrier);
                                                            if (barrier != null) {
                                                                i2 = R.id.inviteGroup;
                                                                Group group = (Group) inflate.findViewById(R.id.inviteGroup);
                                                                if (group != null) {
                                                                    i2 = R.id.inviteMessage;
                                                                    TextView textView10 = (TextView) inflate.findViewById(R.id.inviteMessage);
                                                                    if (textView10 != null) {
                                                                        i2 = R.id.message;
                                                                        TextView textView11 = (TextView) inflate.findViewById(R.id.message);
                                                                        if (textView11 != null) {
                                                                            i2 = R.id.pauseGroup;
                                                                            Group group2 = (Group) inflate.findViewById(R.id.pauseGroup);
                                                                            if (group2 != null) {
                                                                                i2 = R.id.proceedButton;
                                                                                Button button = (Button) inflate.findViewById(R.id.proceedButton);
                                                                                if (button != null) {
                                                                                    i2 = R.id.recyclerRides;
                                                                                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerRides);
                                                                                    if (recyclerView != null) {
                                                                                        i2 = R.id.title;
                                                                                        TextView textView12 = (TextView) inflate.findViewById(R.id.title);
                                                                                        if (textView12 != null) {
                                                                                            i2 = R.id.topImage;
                                                                                            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.topImage);
                                                                                            if (imageView2 != null) {
                                                                                                i2 = R.id.totalGroup;
                                                                                                Group group3 = (Group) inflate.findViewById(R.id.totalGroup);
                                                                                                if (group3 != null) {
                                                                                                    // Reached only when all 23 lookups succeed. The root
                                                                                                    // is cast to ScrollView, so a layout whose root is
                                                                                                    // another type throws ClassCastException here.
                                                                                                    // Argument order follows lookup order; moving one
                                                                                                    // argument silently swaps views wherever two
                                                                                                    // neighbours share a type such as TextView, because
                                                                                                    // the call still compiles.
                                                                                                    return new n((ScrollView) inflate, findViewById, textView, frameLayout, frameLayout2, imageView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, barrier, group, textView10, textView11, group2, button, recyclerView, textView12, imageView2, group3);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id left in i2
        // into its resource name for the message, so the error points at the exact view the layout
        // lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
