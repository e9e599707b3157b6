package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_photo_preview.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentPhotoPreviewBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_photo_preview.xml. */
    @NonNull
    public final ConstraintLayout container;

    /** Элементы, расписанные в fragment_photo_preview.xml, для быстрого доступа к ним. */
    @NonNull
    public final Button retakeButton;
    /**
     * retakeButton and confirmButton are both Button and come in that order, so swapping them at
     * construction compiles and only shows at run time.
     */
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ImageView photo;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentPhotoPreviewBinding(
            @NonNull ConstraintLayout container,
            @NonNull Button retakeButton,
            @NonNull Button confirmButton,
            @NonNull ImageView photo) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.container     = container;
        // Fields are final and set once. @NonNull is not checked.
        this.retakeButton  = retakeButton;
        this.confirmButton = confirmButton;
        this.photo         = photo;
    }

    /**
     * getRoot returns container, the ConstraintLayout passed first.
     */
    @NonNull
    @Override
    public final View getRoot() { return container; }

    @NonNull
    public static FragmentPhotoPreviewBinding bind(@NonNull View rootView) {
        // The body of this method is the same shape a view binding generator writes: each view is
        // looked up by its id, and the first one missing is named in the exception.
        int id;
        missingId: {
            id = R.id.retakeButton;
            Button retakeButton = ViewBindings.findChildViewById(rootView, id);
            if (retakeButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.photo;
            ImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }
            return new FragmentPhotoPreviewBinding((ConstraintLayout) rootView, retakeButton, confirmButton, photo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
