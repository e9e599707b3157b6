package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View Binding for dialog_enter_code.xml
 */
public final class DialogEnterCodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The entered code is read through this field, since the class has no accessor for it.
     */
    @NonNull
    public final TextInputEditText codeInput;

    /**
     * Both views are stored without null checks.
     */
    public DialogEnterCodeBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText codeInput) {
        this.rootView = rootView;
        this.codeInput = codeInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
