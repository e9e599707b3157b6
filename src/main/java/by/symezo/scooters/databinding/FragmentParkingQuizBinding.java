package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_parking_quiz.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentParkingQuizBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_parking_quiz.xml. */
    @NonNull
    public final ConstraintLayout container;

    /** Элементы, расписанные в fragment_parking_quiz.xml, для быстрого доступа к ним. */
    @NonNull
    public final Button startButton;
    @NonNull
    public final ImageView illustration;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentParkingQuizBinding(
            @NonNull ConstraintLayout container,
            @NonNull Button startButton,
            @NonNull ImageView illustration) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.container    = container;
        // Fields are final and set once here. @NonNull is not checked at run time, so a null
        // argument is kept as is.
        this.startButton  = startButton;
        this.illustration = illustration;
    }

    /**
     * getRoot returns container, the ConstraintLayout passed first.
     */
    @NonNull
    @Override
    public final View getRoot() { return container; }

  @NonNull
  public static FragmentParkingQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parking_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingQuizBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      return new FragmentParkingQuizBinding((ConstraintLayout) rootView, startButton, illustration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
