package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_confirm_masterpass_card.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentConfirmMasterpassCardBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_confirm_masterpass_card.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_confirm_masterpass_card.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextInputEditText cardInput;
    @NonNull
    public final Button confirmButton;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentConfirmMasterpassCardBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull TextView label,
            @NonNull TextInputEditText cardInput,
            @NonNull Button confirmButton) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator   = coordinator;
        // Each field is final and set exactly once here, so this binding keeps pointing at the
        // same views for its whole life. A fresh layout needs a new binding.
        this.appBar        = appBar;
        this.label         = label;
        this.cardInput     = cardInput;
        this.confirmButton = confirmButton;
    }

    /**
     * getRoot always returns coordinator, the first constructor argument, never appBar.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }
}
