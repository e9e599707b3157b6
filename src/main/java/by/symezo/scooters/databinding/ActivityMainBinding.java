package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for activity_main.xml
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The root is itself the FragmentContainerView, so no other views are bound from this layout.
     */
    @NonNull
    public final FragmentContainerView rootView;

    public ActivityMainBinding(@NonNull FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
