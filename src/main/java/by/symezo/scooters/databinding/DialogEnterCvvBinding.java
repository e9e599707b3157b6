package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View Binding for dialog_enter_cvv.xml
 */
public final class DialogEnterCvvBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button confirmButton;

    /**
     * cvvInput is a Material TextInputEditText, while hintText is a plain TextView.
     */
    @NonNull
    public final TextInputEditText cvvInput;

    @NonNull
    public final TextView hintText;

    /**
     * The root comes first and the child views follow in the declared order; no argument is
     * checked.
     */
    public DialogEnterCvvBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
            @NonNull TextInputEditText cvvInput, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cvvInput = cvvInput;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
