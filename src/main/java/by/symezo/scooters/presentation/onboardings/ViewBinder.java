/*
 * Turns the onboarding layout's root view into an f0 holding the proceed button, skip text, step
 * tabs and view pager. invoke looks up these four views in that order and stops at the first one
 * not found.
 */
package by.symezo.scooters.presentation.onboardings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.synevik.library.h5.f0;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ViewBinder
  extends j
  implements l
{
  public static final ViewBinder INSTANCE = new ViewBinder();
  
  public ViewBinder()
  {
    super(1, f0.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentOnboardingBinding;", 0);
  }
  
  @Override
  public Object invoke(Object o)
  {
    View view = (View) o;
    // missingId always holds the ID currently being searched for, so the error names the first
    // absent view. For example, if proceedButton and skipButton are found but stepIndicator is
    // not, the message carries stepIndicator's resource name.
    int missingId = by.symezo.scooters.R.id.proceedButton;
    Button proceedButton = (Button) view.findViewById(by.symezo.scooters.R.id.proceedButton);
    if (proceedButton != null) {
      missingId = by.symezo.scooters.R.id.skipButton;
      TextView skipButton = (TextView) view.findViewById(by.symezo.scooters.R.id.skipButton);
      if (skipButton != null) {
        missingId = by.symezo.scooters.R.id.stepIndicator;
        TabLayout stepIndicator = (TabLayout) view.findViewById(by.symezo.scooters.R.id.stepIndicator);
        if (stepIndicator != null) {
          missingId = by.symezo.scooters.R.id.viewPager;
          ViewPager2 viewPager = (ViewPager2) view.findViewById(by.symezo.scooters.R.id.viewPager);
          if (viewPager != null) {
            // The root view is cast to ConstraintLayout, so a root of another type fails with
            // ClassCastException rather than the missing-view error.
            return new f0((ConstraintLayout) view, proceedButton, skipButton, stepIndicator, viewPager);
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    // A missing view raises NullPointerException rather than returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
