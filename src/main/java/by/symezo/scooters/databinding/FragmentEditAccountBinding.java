package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_edit_account.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentEditAccountBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_edit_account.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_edit_account.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    @NonNull
    public final CountryCodePicker countryCode;
    /**
     * phoneLayout and emailLayout hold the TextInputLayout wrappers, not the edit fields. Read
     * their text through getEditText(), which may return null.
     */
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final ProgressBar progress;
    /**
     * phoneLabel and infoText are both TextView, so swapping them in the constructor call compiles
     * without any error.
     */
    @NonNull
    public final TextView infoText;
    @NonNull
    public final Button saveButton;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentEditAccountBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull CountryCodePicker countryCode,
            @NonNull TextInputLayout phoneLayout,
            @NonNull TextView phoneLabel,
            @NonNull TextInputLayout emailLayout,
            @NonNull ProgressBar progress,
            @NonNull TextView infoText,
            @NonNull Button saveButton) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator  = coordinator;
        // @NonNull is not checked at run time, so a null argument is stored as is and only fails
        // when the field is used.
        this.appBar       = appBar;
        this.countryCode  = countryCode;
        this.phoneLayout  = phoneLayout;
        this.phoneLabel   = phoneLabel;
        this.emailLayout  = emailLayout;
        this.progress     = progress;
        this.infoText     = infoText;
        this.saveButton   = saveButton;
    }

    /**
     * getRoot returns coordinator, the first constructor argument.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }
}
