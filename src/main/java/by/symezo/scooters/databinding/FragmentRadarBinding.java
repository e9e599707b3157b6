package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_radar.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentRadarBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_radar.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_radar.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    @NonNull
    public final SwitchMaterial enabledSwitch;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView statusIcon;
    /**
     * rangePanel, timerPanel and bottomPanel are all ConstraintLayout and come in that order in
     * the constructor, so a swap among them compiles.
     */
    @NonNull
    public final ConstraintLayout rangePanel;
    /**
     * rangePicker and timerPicker are both NumberPicker. Their values are ints bounded by
     * getMinValue() and getMaxValue(), which callers set.
     */
    @NonNull
    public final NumberPicker rangePicker;
    @NonNull
    public final TextView rangeLabel;
    @NonNull
    public final ImageView sensorIcon;
    @NonNull
    public final ConstraintLayout timerPanel;
    @NonNull
    public final NumberPicker timerPicker;
    /**
     * scanProgress and loadProgress are both ProgressBar, so a swap between them compiles without
     * error.
     */
    @NonNull
    public final ProgressBar scanProgress;
    @NonNull
    public final ProgressBar loadProgress;
    @NonNull
    public final ConstraintLayout bottomPanel;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * saveButton and resetButton share a type and come last, so swapping them compiles.
     */
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button resetButton;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentRadarBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull SwitchMaterial enabledSwitch,
            @NonNull TextView statusText,
            @NonNull ImageView statusIcon,
            @NonNull ConstraintLayout rangePanel,
            @NonNull NumberPicker rangePicker,
            @NonNull TextView rangeLabel,
            @NonNull ImageView sensorIcon,
            @NonNull ConstraintLayout timerPanel,
            @NonNull NumberPicker timerPicker,
            @NonNull ProgressBar scanProgress,
            @NonNull ProgressBar loadProgress,
            @NonNull ConstraintLayout bottomPanel,
            @NonNull NestedScrollView scrollView,
            @NonNull Button saveButton,
            @NonNull Button resetButton) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator   = coordinator;
        // Fields are final and set once. @NonNull is only an annotation, so a null argument is
        // stored as is.
        this.appBar        = appBar;
        this.enabledSwitch = enabledSwitch;
        this.statusText    = statusText;
        this.statusIcon    = statusIcon;
        this.rangePanel    = rangePanel;
        this.rangePicker   = rangePicker;
        this.rangeLabel    = rangeLabel;
        this.sensorIcon    = sensorIcon;
        this.timerPanel    = timerPanel;
        this.timerPicker   = timerPicker;
        this.scanProgress  = scanProgress;
        this.loadProgress  = loadProgress;
        this.bottomPanel   = bottomPanel;
        this.scrollView    = scrollView;
        this.saveButton    = saveButton;
        this.resetButton   = resetButton;
    }

    /**
     * getRoot returns coordinator, never one of the ConstraintLayout panels.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }
}
