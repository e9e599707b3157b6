/*
 * One-argument function that casts a given view to FrameLayout and wraps it in an l0 binding
 * object. SplashScreenFragment passes the shared instance to b5.m.c0 to build its binding field.
 */
package by.symezo.scooters.presentation.splashscreen.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.synevik.library.h5.l0;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class BindingInflater extends j implements l {
    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        k.e(view, "p1");
        // The cast throws ClassCastException if the root view passed in is not a FrameLayout.
        return new l0((FrameLayout) view);
    }

    public BindingInflater() {
        super(1, l0.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentSplashScreenBinding;", 0);
    }

    public static final BindingInflater instance = new BindingInflater();
}
