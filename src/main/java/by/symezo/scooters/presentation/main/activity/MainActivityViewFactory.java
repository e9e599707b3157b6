/*
 * Builds the view binding for MainActivity. c() inflates activity_main detached from any parent
 * and passes its root FragmentContainerView twice to the h5.a constructor; MainActivity's
 * viewBinding field holds the result.
 */
package by.symezo.scooters.presentation.main.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import by.symezo.scooters.R;

import com.synevik.library.n0.i;
import com.synevik.library.pk.l;

import java.util.Objects;

public final class MainActivityViewFactory extends l implements com.synevik.library.ok.a {
    public final i activity;

    public MainActivityViewFactory(i activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object c() {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.activity_main, (ViewGroup) null, false);
        Objects.requireNonNull(inflate, "rootView");
        // The layout's root must itself be the FragmentContainerView, or this cast fails.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) inflate;
        return new com.synevik.library.h5.a(fragmentContainerView, fragmentContainerView);
    }
}
