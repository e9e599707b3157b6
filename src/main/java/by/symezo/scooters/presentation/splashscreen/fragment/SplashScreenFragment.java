/*
 * Splash screen fragment that shows fragment_splash_screen, colours the status bar, pads its root
 * view clear of the system bars, and moves on when its presenter calls B1 or l4. onCreate runs
 * lc.a.k0 on the fragment before the base onCreate. On API 23 and up it then sets the status bar
 * to the yellow colour resource. onViewCreated reads the two bar heights and applies them as top
 * and bottom padding. Each navigation method logs a message and then follows one navigation
 * action.
 */
package by.symezo.scooters.presentation.splashscreen.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.splashscreen.mvp.presenter.SplashScreenPresenter;

import com.synevik.library.g6.a;
import com.synevik.library.pk.k;
import com.synevik.library.pk.o;
import com.synevik.library.pk.t;
import com.synevik.library.wk.f;
import com.synevik.library.z7.b;

import java.util.Objects;

import moxy.presenter.InjectPresenter;

public final class SplashScreenFragment extends a implements b {

    static {
        // Property metadata for the binding field, built once when the class loads;
        // bindingProperties holds this single entry.
        f[] properties = new f[1];
        o bindingProperty = new o(SplashScreenFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentSplashScreenBinding;", 0);
        Objects.requireNonNull(t.a);
        properties[0] = bindingProperty;
        bindingProperties = properties;
    }

    @InjectPresenter
    public SplashScreenPresenter presenter;
    /**
     * Built from BindingInflater.instance, which wraps the fragment's root view in an l0 binding.
     */
    public final com.synevik.library.sk.a binding = com.synevik.library.b5.m.c0(BindingInflater.instance);

    public SplashScreenFragment() {
        // Hands the splash layout resource id to the superclass constructor.
        super(R.layout.fragment_splash_screen);
    }

    /**
     * The presenter calls this when userStorage.G() is true; the message is logged before the
     * fromSplashToChargerMap action is followed.
     */
    @Override
    public void B1() {
        k.e("[Splash] Open 'Charger Map' screen", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[Splash] Open 'Charger Map' screen", args);
        com.synevik.library.c3.a.x(this, R.id.fromSplashToChargerMap, null, 2);
    }

    /**
     * The presenter calls this when userStorage.G() is false; the message is logged before the
     * fromSplashToMap action is followed.
     */
    @Override
    public void l4() {
        k.e("[Splash] Open 'Map' screen", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[Splash] Open 'Map' screen", args);
        com.synevik.library.c3.a.x(this, R.id.fromSplashToMap, null, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // k0 runs before super.onCreate, so whatever it does to this fragment is done before the
        // base class's onCreate runs.
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);
        // Below API 23 (M) this branch is skipped and the status bar colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = requireActivity();
            Window window = activity.getWindow();
            k.d(window, "window");
            window.setStatusBarColor(com.synevik.library.c3.a.d(activity, R.color.yellow));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.e(view, "view");
        int navigationBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so navigationBarHeight
        // stays 0 and no bottom padding is added.
        int navigationBarHeightIdentifier = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarHeightIdentifier > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(navigationBarHeightIdentifier);
        }
        int statusBarHeight = 0;
        int statusBarHeightIdentifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightIdentifier > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightIdentifier);
        } else {
            // No status bar dimension resource: measure it from the visible window frame
            Rect rect = new Rect();
            Activity activity = requireActivity();
            k.d(activity, "requireActivity()");
            Window window = activity.getWindow();
            k.d(window, "requireActivity().window");
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            // rect.top of the visible display frame is the offset of the app's visible area from
            // the top of the screen, and it is used as the status bar height.
            statusBarHeight = rect.top;
        }
        // The status bar height pads the top and the navigation bar height pads the bottom. For
        // example, heights 24 and 48 px give top 24 and bottom 48. Left and right padding are
        // kept.
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), navigationBarHeight);
    }

    /**
     * Assigned once in the static initializer; element 0 describes the binding property.
     */
    public static final f[] bindingProperties;
}
