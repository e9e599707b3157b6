/*
 * Binds fragment_camera: a ConstraintLayout root with captureButton, hintText and previewView,
 * looked up in that order. There is no inflate overload, so the caller must inflate the layout
 * itself and pass its root to bind. bind returns the binding, or throws NullPointerException
 * naming the first id not found.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for fragment_camera.xml
 */
public final class FragmentCameraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView captureButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final PreviewView previewView;

    /**
     * The constructor checks nothing; callers other than bind must pass non-null views.
     */
    public FragmentCameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView captureButton, @NonNull TextView hintText,
            @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.captureButton = captureButton;
        this.hintText = hintText;
        this.previewView = previewView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.captureButton;
            ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // previewView is looked up last. If it alone is missing, captureButton and hintText
            // are found first and the message names previewView.
            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs after all lookups, so another root type throws
            // ClassCastException.
            return new FragmentCameraBinding((ConstraintLayout) rootView, captureButton, hintText, previewView);
        }
        // getResourceName gives package:id/entry, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
