/*
 * Moxy binder for the fragment's single presenter field. getPresenterFields returns one entry.
 * That entry stores a presenter into OnBoardingFragment.presenter through bind and hands back the
 * fragment's own field through providePresenter.
 */
package by.symezo.scooters.presentation.onboardings;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class OnBoardingFragment$$PresentersBinder
  extends PresenterBinder<OnBoardingFragment>
{
  public OnBoardingFragment$$PresentersBinder() {}
  
  @Override
  public List<PresenterField<? super OnBoardingFragment>> getPresenterFields()
  {
    ArrayList localArrayList = new ArrayList<>(1);
    localArrayList.add(new PresenterFieldBinder());
    return localArrayList;
  }
  
  public class PresenterFieldBinder
    extends PresenterField
  {
    public PresenterFieldBinder()
    {
      // Registers the field under the tag "presenter" for the OnBoardingPresenter class.
      super("presenter", null, OnBoardingPresenter.class);
    }
    
    @Override
    public void bind(Object target, MvpPresenter presenter)
    {
      ((OnBoardingFragment) target).presenter = (OnBoardingPresenter) presenter;
    }
    
    @Override
    public MvpPresenter providePresenter(Object target)
    {
      // The presenter is read from the already-set field rather than created here; an unset field
      // goes to k.l with the field name and then throws instead of returning null.
      OnBoardingPresenter presenter = ((OnBoardingFragment) target).presenter;
      if (presenter == null) {
        k.l("presenter");
        throw null;
      }
      return presenter;
    }
  }
}
