package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_phone_confirm.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentPhoneConfirmBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_phone_confirm.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_phone_confirm.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    /**
     * codeInput is the edit field itself, not a TextInputLayout wrapper as on the edit account
     * screen.
     */
    @NonNull
    public final TextInputEditText codeInput;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ImageView masterpassLogo;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentPhoneConfirmBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull TextInputEditText codeInput,
            @NonNull TextView hintText,
            @NonNull ImageView icon,
            @NonNull Button confirmButton,
            @NonNull ProgressBar progress,
            @NonNull ImageView masterpassLogo) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator   = coordinator;
        // Fields are final and set once. @NonNull is not enforced, so a null argument is stored as
        // is and fails at first use.
        this.appBar        = appBar;
        this.codeInput     = codeInput;
        this.hintText      = hintText;
        this.icon          = icon;
        this.confirmButton = confirmButton;
        this.progress      = progress;
        this.masterpassLogo = masterpassLogo;
    }

    /**
     * getRoot returns coordinator, the first constructor argument.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }

    @NonNull
    public static FragmentPhoneConfirmBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

            id = R.id.codeInput;
            TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.masterpassLogo;
            ImageView masterpassLogo = ViewBindings.findChildViewById(rootView, id);
            if (masterpassLogo == null) {
                break missingId;
            }

            return new FragmentPhoneConfirmBinding((CoordinatorLayout) rootView, binding_appBar, codeInput, hintText, icon, confirmButton, progress, masterpassLogo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
