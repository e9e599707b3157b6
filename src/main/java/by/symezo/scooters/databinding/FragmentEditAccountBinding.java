/*
 * Binds the account-editing layout R.layout.fragment_edit_account to typed fields. inflate creates
 * the views and calls bind, which resolves the appBar include through LayoutAppBarBinding and
 * eight more views by id, then calls the constructor. The first id that is not found ends the
 * search with a NullPointerException naming it. Each lookup feeds exactly one constructor
 * argument, in the same order as the fields.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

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
    /**
     * CountryCodePicker comes from the com.hbb20 library; the layout must have a view of that
     * class under R.id.countryCode, or bind fails with ClassCastException.
     */
    @NonNull
    public final CountryCodePicker countryCode;
    /**
     * phoneLayout is the TextInputLayout wrapper, not the text field. The typed text is reached
     * through its getEditText(), which returns null if the layout holds no EditText.
     */
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView phoneError;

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
            @NonNull Button saveButton,
            @NonNull TextView phoneError) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator  = coordinator;
        this.appBar       = appBar;
        this.countryCode  = countryCode;
        this.phoneLayout  = phoneLayout;
        this.phoneLabel   = phoneLabel;
        this.emailLayout  = emailLayout;
        this.progress     = progress;
        this.infoText     = infoText;
        this.saveButton   = saveButton;
        this.phoneError = phoneError;
    }

    @NonNull
    @Override
    public final View getRoot() { return coordinator; }

  @NonNull
  public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is created detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_account, parent, false);
    // The view is added to parent only here, after inflate ran with attachToRoot false, so root
    // rather than parent goes to bind. A true flag with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAccountBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block missingId so that a break leaves it holding the id
    // that was not found. The later local String with the same name compiles because labels and
    // variables use separate namespaces.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the subtrees of rootView's children in order and returns the
      // first match or null; it does not test rootView itself.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The include's root view is passed to LayoutAppBarBinding.bind, and the binding it returns,
      // not the raw view, is what gets stored.
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.countryCode;
      CountryCodePicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.phoneError;
      TextView phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      // All nine lookups have succeeded when this line runs. rootView is cast to CoordinatorLayout
      // only now, so a different root type shows up here as ClassCastException, not as a missing
      // id.
      return new FragmentEditAccountBinding((CoordinatorLayout) rootView, binding_appBar, countryCode, phoneLayout, phoneLabel, emailLayout, progress, infoText, saveButton, phoneError);
    }
    // Example: without R.id.saveButton, the lookups for appBar through infoText pass, id is left
    // at R.id.saveButton, and the message ends with its full resource name in
    // package:id/saveButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
