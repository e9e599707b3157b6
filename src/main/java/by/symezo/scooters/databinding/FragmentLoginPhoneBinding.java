/*
 * Binds the phone-login layout to typed fields. bind is the only factory, so the caller inflates
 * the layout first and passes in its root. bind looks up eight views by id below that root, in
 * field order, and passes them to the constructor together with the root cast to ConstraintLayout.
 * The first id that is not found ends bind with a NullPointerException naming it. No included
 * sub-layout is used, so every field is a plain view.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_login_phone.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentLoginPhoneBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_login_phone.xml. */
    @NonNull
    public final ConstraintLayout container;

    /** Элементы, расписанные в fragment_login_phone.xml, для быстрого доступа к ним. */
    @NonNull
    public final CountryCodePicker countryCode;
    /**
     * phoneInput is the editable field itself, a TextInputEditText, so its text is read from it
     * directly rather than through a wrapper layout.
     */
    @NonNull
    public final TextInputEditText phoneInput;
    /**
     * termsCheck and marketingCheck are both CheckBox and sit fourth and eighth in the
     * constructor, which takes arguments by position, so swapping them at the call still compiles.
     */
    @NonNull
    public final CheckBox termsCheck;
    @NonNull
    public final TextView termsText;
    @NonNull
    public final Button loginButton;
    /**
     * progress is the only ProgressBar here; it is looked up like the other views and shares no
     * field with them.
     */
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final CheckBox marketingCheck;
    @NonNull
    public final TextView hintText;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentLoginPhoneBinding(
            @NonNull ConstraintLayout container,
            @NonNull CountryCodePicker countryCode,
            @NonNull TextInputEditText phoneInput,
            @NonNull CheckBox termsCheck,
            @NonNull TextView termsText,
            @NonNull Button loginButton,
            @NonNull ProgressBar progress,
            @NonNull CheckBox marketingCheck,
            @NonNull TextView hintText) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.container     = container;
        this.countryCode   = countryCode;
        this.phoneInput    = phoneInput;
        this.termsCheck    = termsCheck;
        this.termsText     = termsText;
        this.loginButton   = loginButton;
        this.progress      = progress;
        this.marketingCheck = marketingCheck;
        this.hintText      = hintText;
    }

    @NonNull
    @Override
    public final View getRoot() { return container; }

    /**
     * rootView must be the root of the inflated layout, because every lookup searches only below
     * it.
     */
    @NonNull
    public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // countryCode is looked up first, so when several views are absent the message names
            // countryCode.
            id = R.id.countryCode;
            CountryCodePicker countryCode = ViewBindings.findChildViewById(rootView, id);
            if (countryCode == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.termsCheck;
            CheckBox termsCheck = ViewBindings.findChildViewById(rootView, id);
            if (termsCheck == null) {
                break missingId;
            }

            id = R.id.termsText;
            TextView termsText = ViewBindings.findChildViewById(rootView, id);
            if (termsText == null) {
                break missingId;
            }

            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.marketingCheck;
            CheckBox marketingCheck = ViewBindings.findChildViewById(rootView, id);
            if (marketingCheck == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view. The cast of rootView to
            // ConstraintLayout can still throw ClassCastException if the root is of another type.
            return new FragmentLoginPhoneBinding((ConstraintLayout) rootView, countryCode, phoneInput, termsCheck, termsText, loginButton, progress, marketingCheck, hintText);
        }
        // Example: if hintText is the only absent view, the seven earlier lookups pass, id is
        // R.id.hintText, and getResourceName turns it into the package:id/hintText form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
