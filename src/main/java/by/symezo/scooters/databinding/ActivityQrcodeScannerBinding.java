package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for activity_qrcode_scanner.xml
 */
public final class ActivityQrcodeScannerBinding implements ViewBinding {
    /**
     * All six views are fixed at construction, and the constructor stores them without any null
     * check.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView galleryButton;

    @NonNull
    public final ImageView torchButton;

    /**
     * PreviewView comes from the CameraX view library, so this binding needs that dependency.
     */
    @NonNull
    public final PreviewView previewView;

    public ActivityQrcodeScannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusText,
            @NonNull ImageView closeButton, @NonNull ImageView galleryButton,
            @NonNull ImageView torchButton, @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.closeButton = closeButton;
        this.galleryButton = galleryButton;
        this.torchButton = torchButton;
        this.previewView = previewView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
