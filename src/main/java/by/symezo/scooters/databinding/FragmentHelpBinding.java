/*
 * Binds R.layout.fragment_help to typed fields for the help screen. inflate creates the view tree
 * and calls bind, which resolves the appBar include and eight more views by id, then calls the
 * constructor. A missing id stops the search and is named in a NullPointerException. No view is
 * looked up under R.id.thirdButton; the view found under R.id.requestCallButton fills both the
 * thirdButton and requestCallButton fields.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_help.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentHelpBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_help.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_help.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerNote;

    /** The request-call button; thirdButton is the same view. */
    @NonNull
    public final Button requestCallButton;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentHelpBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull Button firstButton,
            @NonNull TextView firstText,
            @NonNull Button secondButton,
            @NonNull TextView secondText,
            @NonNull Button thirdButton,
            @NonNull TextView thirdText,
            @NonNull TextView footerText,
            @NonNull TextView footerNote,
            @NonNull Button requestCallButton) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator  = coordinator;
        this.appBar       = appBar;
        this.firstButton  = firstButton;
        this.firstText    = firstText;
        this.secondButton = secondButton;
        this.secondText   = secondText;
        // Receives the requestCallButton view from bind, so a click listener set through
        // thirdButton replaces one set through requestCallButton on the same button.
        this.thirdButton  = thirdButton;
        this.thirdText    = thirdText;
        this.footerText   = footerText;
        this.footerNote   = footerNote;
        this.requestCallButton = requestCallButton;
    }

    @NonNull
    @Override
    public final View getRoot() { return coordinator; }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate keeps attachToRoot false and the view is added by hand below, so the root handed to
    // bind is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break out of missingId it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.appBar;
      // Each lookup returns null when no view with that id exists below rootView; the null check
      // then sends control past the block to the throw.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view is handed to LayoutAppBarBinding.bind, and the binding it returns is what
      // this class stores.
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The lookup order goes from secondText straight to thirdText. thirdButton gets no lookup of
      // its own, so a layout that lacks R.id.thirdButton still binds.
      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footerNote;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      // This one lookup feeds two fields: if requestCallButton is absent, bind throws and neither
      // thirdButton nor requestCallButton can be built.
      id = R.id.requestCallButton;
      Button requestCallButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCallButton == null) {
        break missingId;
      }

      // requestCallButton goes in the seventh and the last argument positions. The root is cast to
      // CoordinatorLayout only after all lookups pass.
      return new FragmentHelpBinding((CoordinatorLayout) rootView, binding_appBar, firstButton, firstText, secondButton, secondText, requestCallButton, thirdText, footerText, footerNote, requestCallButton);
    }
    // Example: with firstText absent, appBar and firstButton resolve, id stays R.id.firstText, and
    // the exception text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
