/*
 * Binds dialog_enter_code: a LinearLayout root and a single TextInputEditText, codeInput. Both
 * inflate overloads inflate detached and pass the root to bind. bind either finds codeInput or
 * throws NullPointerException naming that id.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * View Binding for dialog_enter_code.xml
 */
public final class DialogEnterCodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextInputEditText codeInput;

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

    @NonNull
    public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is inflated detached and not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the root itself. With attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_enter_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.codeInput;
            TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            // codeInput is the only lookup, so a failure here always reports codeInput.
            if (codeInput == null) {
                break missingId;
            }

            // The LinearLayout cast is the last step and throws ClassCastException for another
            // root type.
            return new DialogEnterCodeBinding((LinearLayout) rootView, codeInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
