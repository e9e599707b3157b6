package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

    /**
     * PreviewView comes from the CameraX view library.
     */
    @NonNull
    public final PreviewView previewView;

    /**
     * The three child views have distinct types, so a misordered call fails to compile.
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
}
