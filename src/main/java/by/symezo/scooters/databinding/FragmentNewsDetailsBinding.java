package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_news_details.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentNewsDetailsBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_news_details.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_news_details.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    /**
     * scrollView sits between dateText and bodyText in the argument order. titleText, dateText and
     * bodyText share a type, so swapping them compiles and only shows on screen.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView bodyText;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentNewsDetailsBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull ImageView image,
            @NonNull TextView titleText,
            @NonNull TextView dateText,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView bodyText) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator = coordinator;
        // Fields are final and set once. @NonNull is not checked at run time.
        this.appBar      = appBar;
        this.image       = image;
        this.titleText   = titleText;
        this.dateText    = dateText;
        this.scrollView  = scrollView;
        this.bodyText    = bodyText;
    }

    /**
     * getRoot returns coordinator, the first constructor argument.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }
}
