package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_onboarding.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentOnboardingBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_onboarding.xml. */
    @NonNull
    public final ConstraintLayout container;

    /** Элементы, расписанные в fragment_onboarding.xml, для быстрого доступа к ним. */
    @NonNull
    public final Button skipButton;
    /**
     * skipButton, backButton and nextButton are three Button arguments in a row. A swap among them
     * compiles and only shows up at run time.
     */
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final LinearLayout dotsContainer;
    /**
     * Nothing in this class links tabs to pager, so any syncing between them is up to the caller.
     */
    @NonNull
    public final ViewPager2 pager;
    /** Holds the scooter and bike choosers (nextButton and skipButton). */
    @NonNull
    public final LinearLayout vehicleType;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentOnboardingBinding(
            @NonNull ConstraintLayout container,
            @NonNull Button skipButton,
            @NonNull Button backButton,
            @NonNull Button nextButton,
            @NonNull TextView titleText,
            @NonNull TabLayout tabs,
            @NonNull LinearLayout dotsContainer,
            @NonNull ViewPager2 pager,
            @NonNull LinearLayout vehicleType) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.container     = container;
        // Fields are final and set once. @NonNull is not enforced, so a null argument is stored as
        // is.
        this.skipButton    = skipButton;
        this.backButton    = backButton;
        this.nextButton    = nextButton;
        this.titleText     = titleText;
        this.tabs          = tabs;
        this.dotsContainer = dotsContainer;
        this.pager         = pager;
        this.vehicleType   = vehicleType;
    }

    /**
     * getRoot returns container, a ConstraintLayout.
     */
    @NonNull
    @Override
    public final View getRoot() { return container; }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.skipButton;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.backButton;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.nextButton;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.dotsContainer;
            LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotsContainer == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.vehicleType;
            LinearLayout vehicleType = ViewBindings.findChildViewById(rootView, id);
            if (vehicleType == null) {
                break missingId;
            }

            return new FragmentOnboardingBinding((ConstraintLayout) rootView, skipButton, backButton, nextButton, titleText, tabs, dotsContainer, pager, vehicleType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
