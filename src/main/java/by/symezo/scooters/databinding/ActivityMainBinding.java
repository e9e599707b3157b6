/*
 * Binds the activity_main layout. Both inflate overloads inflate the layout detached and pass its
 * root to bind. bind looks up navHostFragment below that root, then casts the root to
 * CoordinatorLayout. A missing child ends in a NullPointerException naming its id, and rootView
 * and coordinator always hold the same object.
 */
package by.symezo.scooters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.symezo.scooters.R;

/**
 * View Binding for activity_main.xml
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The root is the coordinator that holds the navigation host; snackbars anchor to it.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FragmentContainerView navHostFragment;

    public ActivityMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.coordinator = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than the parent, which bind
        // needs. A true attachToParent then calls addView, so a null parent in that case throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.navHostFragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            // On null, break skips the return with id still set, and getResourceName turns it into
            // a name of the form package:id/navHostFragment for the message.
            if (navHostFragment == null) {
                break missingId;
            }
            return new ActivityMainBinding((CoordinatorLayout) rootView, navHostFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
