/*
 * Binds R.layout.fragment_radar to typed fields for the radar screen. inflate builds the view tree
 * and calls bind, which resolves the appBar include and fifteen more views by id in field order.
 * bind hands them, with the root cast to CoordinatorLayout, to the constructor. The first id that
 * cannot be found ends bind with a NullPointerException naming it. Each lookup goes under a
 * distinct id and feeds exactly one field, so no view is passed twice.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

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
    /**
     * enabledSwitch is a Material SwitchMaterial, which is a CompoundButton, so its on/off state
     * is read with isChecked and watched with setOnCheckedChangeListener.
     */
    @NonNull
    public final SwitchMaterial enabledSwitch;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView statusIcon;
    /**
     * rangePanel, timerPanel and bottomPanel are ConstraintLayout containers found by id; the
     * pickers and labels are looked up separately below rootView, not through these panels.
     */
    @NonNull
    public final ConstraintLayout rangePanel;
    /**
     * rangePicker and timerPicker are platform NumberPicker views; their allowed values come from
     * setMinValue and setMaxValue, and getValue stays inside that range.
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
     * scanProgress and loadProgress are both ProgressBar and sit twelfth and thirteenth in the
     * constructor, which takes arguments by position, so swapping them at the call still compiles.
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
     * saveButton and resetButton are both Button, sixteenth and seventeenth in the constructor, so
     * the same positional rule applies to them.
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
     * getRoot returns coordinator, which is the rootView passed to bind or the view created by
     * inflate.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root; parent, if given, only lends
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_radar, parent, false);
    if (attachToParent) {
      // Adding happens after inflation and before bind, so the views are already attached when
      // they are looked up. A null parent with attachToParent true throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so at a break it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.appBar;
      // Like each lookup below, a null here skips every later lookup, so the order in this method
      // decides which absent view gets reported.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.enabledSwitch;
      // The generic result is assigned to SwitchMaterial; if the view with this id is of another
      // class, this line throws ClassCastException rather than reaching the missing-id error.
      SwitchMaterial enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.rangePanel;
      ConstraintLayout rangePanel = ViewBindings.findChildViewById(rootView, id);
      if (rangePanel == null) {
        break missingId;
      }

      id = R.id.rangePicker;
      NumberPicker rangePicker = ViewBindings.findChildViewById(rootView, id);
      if (rangePicker == null) {
        break missingId;
      }

      id = R.id.rangeLabel;
      TextView rangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rangeLabel == null) {
        break missingId;
      }

      id = R.id.sensorIcon;
      ImageView sensorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sensorIcon == null) {
        break missingId;
      }

      id = R.id.timerPanel;
      ConstraintLayout timerPanel = ViewBindings.findChildViewById(rootView, id);
      if (timerPanel == null) {
        break missingId;
      }

      id = R.id.timerPicker;
      NumberPicker timerPicker = ViewBindings.findChildViewById(rootView, id);
      if (timerPicker == null) {
        break missingId;
      }

      id = R.id.scanProgress;
      ProgressBar scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.loadProgress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // Built only once all sixteen lookups pass. The cast of rootView to CoordinatorLayout is the
      // last check, and a root of another type throws ClassCastException here.
      return new FragmentRadarBinding((CoordinatorLayout) rootView, binding_appBar, enabledSwitch, statusText, statusIcon, rangePanel, rangePicker, rangeLabel, sensorIcon, timerPanel, timerPicker, scanProgress, loadProgress, bottomPanel, scrollView, saveButton, resetButton);
    }
    // Example: if only resetButton is absent, the fifteen lookups before it pass, id is
    // R.id.resetButton, and the message ends in the package:id/resetButton form from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
