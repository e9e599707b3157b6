package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View Binding for fragment_add_payment_card.xml
 */
public final class FragmentAddPaymentCardBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final Button saveButton;

    /**
     * appBar is a nested binding, not a View; appBar.getRoot() gives the included layout's view.
     */
    @NonNull
    public final LayoutAppBarBinding appBar;

    /**
     * cardNumberInput, cvvInput, expiryInput and nameInput are all TextInputEditText, so their
     * argument positions are not type-checked.
     */
    @NonNull
    public final TextInputEditText cardNumberInput;

    @NonNull
    public final TextInputEditText cvvInput;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final TextView cardNumberLabel;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final ImageView scanIcon;

    @NonNull
    public final TextInputEditText expiryInput;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextInputEditText nameInput;

    /**
     * Pass the four inputs and the two TextView labels in exactly this sequence; a misplaced one
     * compiles and binds the wrong field.
     */
    public FragmentAddPaymentCardBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button saveButton, @NonNull LayoutAppBarBinding appBar,
            @NonNull TextInputEditText cardNumberInput, @NonNull TextInputEditText cvvInput,
            @NonNull LinearLayout formLayout, @NonNull TextView cardNumberLabel,
            @NonNull ImageView cardIcon, @NonNull ImageView scanIcon,
            @NonNull TextInputEditText expiryInput, @NonNull TextView nameLabel,
            @NonNull TextInputEditText nameInput) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.appBar = appBar;
        this.cardNumberInput = cardNumberInput;
        this.cvvInput = cvvInput;
        this.formLayout = formLayout;
        this.cardNumberLabel = cardNumberLabel;
        this.cardIcon = cardIcon;
        this.scanIcon = scanIcon;
        this.expiryInput = expiryInput;
        this.nameLabel = nameLabel;
        this.nameInput = nameInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
