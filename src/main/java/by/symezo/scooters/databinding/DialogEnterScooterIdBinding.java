package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * View Binding for dialog_enter_scooter_id.xml
 */
public final class DialogEnterScooterIdBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * This is the TextInputLayout, not the inner edit text; its getEditText may return null.
     */
    @NonNull
    public final TextInputLayout idInputLayout;

    @NonNull
    public final ImageView scanButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * scanButton and clearButton are both ImageView, so their argument order is not type-checked.
     */
    public DialogEnterScooterIdBinding(@NonNull FrameLayout rootView,
            @NonNull TextInputLayout idInputLayout, @NonNull ImageView scanButton,
            @NonNull ImageView clearButton, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.idInputLayout = idInputLayout;
        this.scanButton = scanButton;
        this.clearButton = clearButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
