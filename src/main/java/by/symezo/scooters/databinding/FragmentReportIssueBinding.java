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

/**
 * Holds the views of the report-issue screen; every field is final, so the references stay fixed
 * once constructed.
 */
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

  /**
   * Email and phone keep both the text field and its TextInputLayout, which is where hints and
   * errors are shown. The description keeps only its field.
   */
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

  /**
   * Stores the arguments as given; it looks nothing up and checks nothing, so callers must pass
   * views from the same inflated layout.
   */
  public FragmentReportIssueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull TextInputEditText descriptionInput,
      @NonNull LinearLayout photoContainer, @NonNull RecyclerView issueList,
      @NonNull ImageView photoPreview, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView attachIcon, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneLayout, @NonNull NestedScrollView scrollView,
      @NonNull Button submitButton) {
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
