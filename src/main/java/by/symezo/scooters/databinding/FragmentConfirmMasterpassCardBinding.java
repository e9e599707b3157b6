package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import by.symezo.scooters.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

  @NonNull
  public static FragmentConfirmMasterpassCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmMasterpassCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_masterpass_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmMasterpassCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.cardInput;
      TextInputEditText cardInput = ViewBindings.findChildViewById(rootView, id);
      if (cardInput == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new FragmentConfirmMasterpassCardBinding((CoordinatorLayout) rootView, binding_appBar, label, cardInput, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
