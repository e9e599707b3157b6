/*
 * Binds activity_qrcode_scanner to one object holding its ConstraintLayout root and five child
 * views, found by id in the order statusText, closeButton, galleryButton, torchButton,
 * previewView. icFlashLighting and preview only alias two of them. The inflate overloads produce a
 * detached root and route it through bind, which throws NullPointerException naming the first id
 * it could not find.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for activity_qrcode_scanner.xml
 */
public final class ActivityQrcodeScannerBinding implements ViewBinding {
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

    @NonNull
    public final PreviewView previewView;

    /** The flash toggle; the same view as torchButton. */
    @NonNull
    public final ImageView icFlashLighting;

    /** The same view as previewView. */
    @NonNull
    public final PreviewView preview;

    /**
     * The constructor checks nothing, so a caller other than bind must pass non-null views itself.
     * Because every field is final, the two aliases stay tied to torchButton and previewView for
     * the binding's lifetime.
     */
    public ActivityQrcodeScannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusText,
            @NonNull ImageView closeButton, @NonNull ImageView galleryButton,
            @NonNull ImageView torchButton, @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.closeButton = closeButton;
        this.galleryButton = galleryButton;
        this.torchButton = torchButton;
        this.previewView = previewView;
        this.icFlashLighting = torchButton;
        this.preview = previewView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is attached nowhere and the caller must add it
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the new root instead of the parent, which bind requires.
        // addView then attaches it, so attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_qrcode_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrcodeScannerBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // id is reassigned before each lookup so that it names the view that failed. For
            // example, if the layout lacks closeButton, statusText is still found, the break
            // happens here, and the message names closeButton.
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.galleryButton;
            ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.torchButton;
            ImageView torchButton = ViewBindings.findChildViewById(rootView, id);
            if (torchButton == null) {
                break missingId;
            }

            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs only after all five lookups succeed, so a root of
            // another type fails with ClassCastException rather than the missing-view message.
            return new ActivityQrcodeScannerBinding((ConstraintLayout) rootView, statusText, closeButton, galleryButton, torchButton, previewView);
        }
        // getResourceName returns a name of the form package:id/entry, which is appended to the
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
