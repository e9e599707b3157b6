/*
 * Turns the inflated root of the charger map layout into one v object that holds every widget the
 * screen uses. invoke looks the children up one at a time in a fixed order. Each lookup is nested
 * inside the success of the one before it. When all of them succeed, it passes them and the root
 * to the v constructor. The first id that cannot be found ends up in i and is reported through a
 * NullPointerException naming that resource, so a layout without a required widget fails at bind
 * time.
 */
package by.symezo.scooters.presentation.map.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.synevik.library.h5.n1;
import com.synevik.library.h5.v;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class ChargerMapBinder extends j implements l {
    /**
     * One shared instance, since the class keeps no state of its own. ChargerMapFragment passes it
     * to com.synevik.library.b5.m.c0 when it builds its binding delegate.
     */
    public static final ChargerMapBinder INSTANCE = new ChargerMapBinder();

    public ChargerMapBinder() {
        // Hands j the class v, the method name bind and a JVM descriptor for a method that takes a
        // View and returns FragmentChargerMapBinding.
        super(1, v.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentChargerMapBinding;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a View. Any other object fails this cast with ClassCastException
        // before any lookup runs.
        View view = (View) obj;
        k.e(view, "p1");
        int i = R.id.btnScan;
        // Lookups run from top to bottom, and each one runs only after the previous view was
        // found. At most one id is ever reported: the first absent one in this order. Views after
        // it are never looked up.
        TextView textView = (TextView) view.findViewById(R.id.appCompatTextView4);
        if (textView != null) {
            // Each cast assumes the layout gives this id this widget type. A view that is present
            // but of another type throws ClassCastException here instead of the missing-view error
            // below.
            Button button = (Button) view.findViewById(R.id.btnScan);
            if (button != null) {
                // The root itself serves as the drawer, with no lookup. The cast is unconditional,
                // so a layout whose root is not a DrawerLayout fails here even when every child
                // exists.
                DrawerLayout drawerLayout = (DrawerLayout) view;
                ImageButton imageButton = (ImageButton) view.findViewById(R.id.imgArrow);
                if (imageButton != null) {
                    TextView textView2 = (TextView) view.findViewById(R.id.itemChargerExit);
                    if (textView2 != null) {
                        TextView textView3 = (TextView) view.findViewById(R.id.itemChargerHistory);
                        if (textView3 != null) {
                            TextView textView4 = (TextView) view.findViewById(R.id.itemChargerSearch);
                            if (textView4 != null) {
                                // layoutCard is typed as MaterialCardView here. That class extends
                                // FrameLayout, so code that reads the card through a FrameLayout
                                // reference still works.
                                MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.layoutCard);
                                if (materialCardView != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.layoutCardHeader);
                                    if (constraintLayout != null) {
                                        MaterialCardView materialCardView2 = (MaterialCardView) view.findViewById(R.id.layoutNoGeolocation);
                                        if (materialCardView2 != null) {
                                            // Only the container view is checked. Whatever it
                                            // hosts is not looked up here.
                                            FragmentContainerView fragmentContainerView = (FragmentContainerView) view.findViewById(R.id.map);
                                            if (fragmentContainerView != null) {
                                                FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.menuButton);
                                                if (floatingActionButton != null) {
                                                    FloatingActionButton floatingActionButton2 = (FloatingActionButton) view.findViewById(R.id.myLocationButton);
                                                    if (floatingActionButton2 != null) {
                                                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.myLocationProgressBar);
                                                        if (progressBar != null) {
                                                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerScooters);
                                                            if (recyclerView != null) {
                                                                FloatingActionButton floatingActionButton3 = (FloatingActionButton) view.findViewById(R.id.reloadButton);
                                                                if (floatingActionButton3 != null) {
                                                                    ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.reloadProgressBar);
                                                                    if (progressBar2 != null) {
                                                                        ImageView imageView = (ImageView) view.findViewById(R.id.rivNoGeolocation);
                                                                        if (imageView != null) {
                                                                            NavigationView navigationView = (NavigationView) view.findViewById(R.id.sideMenu);
                                                                            if (navigationView != null) {
                                                                                // Only the header view itself is checked. It is
                                                                                // passed to n1.b, and the result of that call, not
                                                                                // the raw view, goes into the v built below.
                                                                                View findViewById = view.findViewById(R.id.sideMenuHeader);
                                                                                if (findViewById != null) {
                                                                                    n1 sideMenuHeaderBinding = n1.b(findViewById);
                                                                                    TextView textView5 = (TextView) view.findViewById(R.id.txtCardSubTitle);
                                                                                    if (textView5 != null) {
                                                                                        TextView textView6 = (TextView) view.findViewById(R.id.txtCardTitle);
                                                                                        if (textView6 != null) {
                                                                                            Button button2 = (Button) view.findViewById(R.id.txtFilters);
                                                                                            if (button2 != null) {
                                                                                                TextView textView7 = (TextView) view.findViewById(R.id.txtNoGeolocation);
                                                                                                if (textView7 != null) {
                                                                                                    // Reached only when all 23 lookups succeeded. The
                                                                                                    // root appears twice among the 25 arguments: as the
                                                                                                    // first argument and again in the drawer slot. Both
                                                                                                    // refer to the same DrawerLayout.
                                                                                                    return new v(drawerLayout, textView, button, drawerLayout, imageButton, textView2, textView3, textView4, materialCardView, constraintLayout, materialCardView2, fragmentContainerView, floatingActionButton, floatingActionButton2, progressBar, recyclerView, floatingActionButton3, progressBar2, imageView, navigationView, sideMenuHeaderBinding, textView5, textView6, button2, textView7);
                                                                                                } else {
                                                                                                    // The else branches unwind in reverse, so the
                                                                                                    // innermost branch belongs to the last lookup. For
                                                                                                    // example, if every view except txtNoGeolocation
                                                                                                    // exists, only this branch runs and the exception
                                                                                                    // names txtNoGeolocation.
                                                                                                    i = R.id.txtNoGeolocation;
                                                                                                }
                                                                                            } else {
                                                                                                i = R.id.txtFilters;
                                                                                            }
                                                                                        } else {
                                                                                            i = R.id.txtCardTitle;
                                                                                        }
                                                                                    } else {
                                                                                        i = R.id.txtCardSubTitle;
                                                                                    }
                                                                                } else {
                                                                                    // A null header stops here, before n1.b is called,
                                                                                    // so that call never receives a null view.
                                                                                    i = R.id.sideMenuHeader;
                                                                                }
                                                                            } else {
                                                                                i = R.id.sideMenu;
                                                                            }
                                                                        } else {
                                                                            i = R.id.rivNoGeolocation;
                                                                        }
                                                                    } else {
                                                                        i = R.id.reloadProgressBar;
                                                                    }
                                                                } else {
                                                                    i = R.id.reloadButton;
                                                                }
                                                            } else {
                                                                i = R.id.recyclerScooters;
                                                            }
                                                        } else {
                                                            i = R.id.myLocationProgressBar;
                                                        }
                                                    } else {
                                                        i = R.id.myLocationButton;
                                                    }
                                                } else {
                                                    i = R.id.menuButton;
                                                }
                                            } else {
                                                // Reached when every view up to layoutNoGeolocation
                                                // was found but the map container was not.
                                                i = R.id.map;
                                            }
                                        } else {
                                            i = R.id.layoutNoGeolocation;
                                        }
                                    } else {
                                        i = R.id.layoutCardHeader;
                                    }
                                } else {
                                    i = R.id.layoutCard;
                                }
                            } else {
                                i = R.id.itemChargerSearch;
                            }
                        } else {
                            i = R.id.itemChargerHistory;
                        }
                    } else {
                        i = R.id.itemChargerExit;
                    }
                } else {
                    i = R.id.imgArrow;
                }
            } else {
                // Here the first text view was found but btnScan was not, so the message names
                // btnScan.
                i = R.id.btnScan;
            }
        } else {
            // The outermost failure: the first lookup, appCompatTextView4, returned null, and
            // nothing else was looked up.
            i = R.id.appCompatTextView4;
        }
        // Turns the numeric id into its resource name, which follows the platform's
        // package:type/entry form, for example one ending in :id/txtFilters.
        String resourceName = view.getResources().getResourceName(i);
        // Because of this throw, a caller of invoke gets either a fully populated v or an
        // exception, never a partly filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
