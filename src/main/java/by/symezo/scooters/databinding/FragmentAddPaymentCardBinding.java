/*
 * Binds fragment_add_payment_card: a CoordinatorLayout root with eleven members, saveButton,
 * appBar, cardNumberInput, cvvInput, formLayout, dateSlash, masterpassLogo, imgScan, monthInput,
 * nameLabel and yearInput, resolved in that order. appBar is itself a binding that
 * LayoutAppBarBinding.bind builds on the view with that id. Both inflate overloads inflate the
 * layout detached and pass its root to bind. bind throws NullPointerException naming the first id
 * it could not find.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * View Binding for fragment_add_payment_card.xml
 */
public final class FragmentAddPaymentCardBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final Button saveButton;

    /**
     * appBar holds a binding, not a view. Reach the included views through it.
     */
    @NonNull
    public final LayoutAppBarBinding appBar;

    /**
     * cardNumberInput, cvvInput, monthInput and yearInput are all TextInputEditText, so their
     * argument positions are not type-checked.
     */
    @NonNull
    public final TextInputEditText cardNumberInput;

    @NonNull
    public final TextInputEditText cvvInput;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final TextView dateSlash;

    @NonNull
    public final ImageView masterpassLogo;

    @NonNull
    public final ImageView imgScan;

    @NonNull
    public final TextInputEditText monthInput;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextInputEditText yearInput;

    /**
     * The parameter order matches bind's lookup order. Keep both in step when adding or removing a
     * view.
     */
    public FragmentAddPaymentCardBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button saveButton, @NonNull LayoutAppBarBinding appBar,
            @NonNull TextInputEditText cardNumberInput, @NonNull TextInputEditText cvvInput,
            @NonNull LinearLayout formLayout, @NonNull TextView dateSlash,
            @NonNull ImageView masterpassLogo, @NonNull ImageView imgScan,
            @NonNull TextInputEditText monthInput, @NonNull TextView nameLabel,
            @NonNull TextInputEditText yearInput) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.appBar = appBar;
        this.cardNumberInput = cardNumberInput;
        this.cvvInput = cvvInput;
        this.formLayout = formLayout;
        this.dateSlash = dateSlash;
        this.masterpassLogo = masterpassLogo;
        this.imgScan = imgScan;
        this.monthInput = monthInput;
        this.nameLabel = nameLabel;
        this.yearInput = yearInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static FragmentAddPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_add_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPaymentCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      // appBar is fetched as a plain View because only LayoutAppBarBinding.bind needs it. A null
      // still breaks out with id naming appBar.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs before cardNumberInput is looked up. Any exception it throws
      // propagates from here, the later lookups never run, and it is not turned into this method's
      // missing-view message.
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.cardNumberInput;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.cvvInput;
      TextInputEditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.dateSlash;
      TextView dateSlash = ViewBindings.findChildViewById(rootView, id);
      if (dateSlash == null) {
        break missingId;
      }

      id = R.id.masterpassLogo;
      ImageView masterpassLogo = ViewBindings.findChildViewById(rootView, id);
      if (masterpassLogo == null) {
        break missingId;
      }

      id = R.id.imgScan;
      ImageView imgScan = ViewBindings.findChildViewById(rootView, id);
      if (imgScan == null) {
        break missingId;
      }

      id = R.id.monthInput;
      TextInputEditText monthInput = ViewBindings.findChildViewById(rootView, id);
      if (monthInput == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // yearInput is checked last, so a layout lacking only yearInput fails after the ten earlier
      // members, the nested binding included, have been resolved.
      id = R.id.yearInput;
      TextInputEditText yearInput = ViewBindings.findChildViewById(rootView, id);
      if (yearInput == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only once all lookups succeed, so another root type throws
      // ClassCastException.
      return new FragmentAddPaymentCardBinding((CoordinatorLayout) rootView, saveButton, binding_appBar, cardNumberInput, cvvInput, formLayout, dateSlash, masterpassLogo, imgScan, monthInput, nameLabel, yearInput);
    }
    // getResourceName turns id into package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
