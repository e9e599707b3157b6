package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_help.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentHelpBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_help.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_help.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    /**
     * Three Button and TextView pairs follow in first, second, third order. The constructor takes
     * them in the same interleaved order, and because the types repeat, a swapped argument still
     * compiles.
     */
    @NonNull
    public final Button firstButton;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final TextView thirdText;
    /**
     * footerText and footerNote are also TextView and come last, so they can be swapped with each
     * other or with the texts above without a compile error.
     */
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerNote;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentHelpBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull Button firstButton,
            @NonNull TextView firstText,
            @NonNull Button secondButton,
            @NonNull TextView secondText,
            @NonNull Button thirdButton,
            @NonNull TextView thirdText,
            @NonNull TextView footerText,
            @NonNull TextView footerNote) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator  = coordinator;
        // Fields are final and set once. @NonNull is not enforced, so a null argument is kept as
        // is.
        this.appBar       = appBar;
        this.firstButton  = firstButton;
        this.firstText    = firstText;
        this.secondButton = secondButton;
        this.secondText   = secondText;
        this.thirdButton  = thirdButton;
        this.thirdText    = thirdText;
        this.footerText   = footerText;
        this.footerNote   = footerNote;
    }

    /**
     * getRoot returns coordinator, the first constructor argument.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }
}
