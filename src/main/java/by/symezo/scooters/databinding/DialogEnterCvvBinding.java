/*
 * Binds dialog_enter_cvv: a LinearLayout root with confirmButton, cvvInput and hintText. A single
 * inflate overload takes the parent and attach flag, inflates detached and passes the root to
 * bind. bind looks up the three children in that order and throws NullPointerException naming the
 * first id it cannot find.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * View Binding for dialog_enter_cvv.xml
 */
public final class DialogEnterCvvBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextInputEditText cvvInput;

    @NonNull
    public final TextView hintText;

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

    /**
     * There is no one-argument overload here; to inflate without attaching, pass null and false.
     */
    @NonNull
    public static DialogEnterCvvBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than the parent. A true attachToParent
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_enter_cvv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterCvvBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cvvInput;
            TextInputEditText cvvInput = ViewBindings.findChildViewById(rootView, id);
            if (cvvInput == null) {
                break missingId;
            }

            // hintText is looked up last. If it alone is missing, the two earlier lookups succeed
            // and the message names hintText.
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The cast runs only once all three views are found, so a wrong root type gives
            // ClassCastException.
            return new DialogEnterCvvBinding((LinearLayout) rootView, confirmButton, cvvInput, hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
