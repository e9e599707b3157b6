/*
 * Gives direct references to the views of a layout whose root is a CoordinatorLayout, so callers
 * do not repeat id lookups. bind walks a fixed list of ids under the root it is given and stops at
 * the first id with no matching view, throwing an exception that names it. When every view is
 * found, bind passes them all to the constructor, which stores each in a public final field. The
 * app bar is wrapped in its own LayoutAppBarBinding rather than kept as a bare view. The caller
 * must supply a root that is already inflated.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

public final class FragmentReportIssueBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final TextInputEditText descriptionInput;

  @NonNull
  public final LinearLayout photoContainer;

  @NonNull
  public final RecyclerView issueList;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout issuesLayout;

  @NonNull
  public final ProgressBar placeProgressBar;

  /**
   * Stores each argument as given, with no checks of its own; bind is the path that ensures every
   * argument was actually found.
   */
  public FragmentReportIssueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull TextInputEditText descriptionInput,
      @NonNull LinearLayout photoContainer, @NonNull RecyclerView issueList,
      @NonNull ImageView photoPreview, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView attachIcon, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneLayout, @NonNull NestedScrollView scrollView,
      @NonNull Button submitButton, @NonNull LinearLayout issuesLayout, @NonNull ProgressBar placeProgressBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.descriptionInput = descriptionInput;
    this.photoContainer = photoContainer;
    this.issueList = issueList;
    this.photoPreview = photoPreview;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.progressBar = progressBar;
    this.attachIcon = attachIcon;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.issuesLayout = issuesLayout;
    this.placeProgressBar = placeProgressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a CoordinatorLayout, because the cast at the end runs only after all
   * lookups succeed and throws ClassCastException for any other root type.
   */
  @NonNull
  public static FragmentReportIssueBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw below only
    // when a lookup returned null; id then still holds the id that failed.
    missingId: {
      // id is reassigned before every lookup and the lookups run in a fixed order, so a layout
      // lacking both appBar and submitButton reports appBar, the first one checked.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Only the app bar is wrapped in a nested binding; if that binding's own lookups fail, its
      // exception propagates from this call uncaught, before any later id is checked.
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.descriptionInput;
      // The return type of findChildViewById is inferred from this assignment, so a view of
      // another class under this id throws ClassCastException here instead of coming back null.
      TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      LinearLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.issueList;
      RecyclerView issueList = ViewBindings.findChildViewById(rootView, id);
      if (issueList == null) {
        break missingId;
      }

      id = R.id.photoPreview;
      ImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.attachIcon;
      ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.issuesLayout;
      LinearLayout issuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (issuesLayout == null) {
        break missingId;
      }

      id = R.id.placeProgressBar;
      ProgressBar placeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (placeProgressBar == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups succeeded; arguments must follow the constructor's
      // parameter order, and swapping two of the three TextInputEditText values would still
      // compile but bind the wrong view.
      return new FragmentReportIssueBinding((CoordinatorLayout) rootView, binding_appBar, descriptionInput, photoContainer, issueList, photoPreview, emailInput, emailLayout, progressBar, attachIcon, phoneInput, phoneLayout, scrollView, submitButton, issuesLayout, placeProgressBar);
    }
    // Turns the failed numeric id into its resource name so the message identifies the view; a
    // layout without the phone field yields the message text followed by the package, id/ and
    // phoneInput.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind get either a fully populated
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
