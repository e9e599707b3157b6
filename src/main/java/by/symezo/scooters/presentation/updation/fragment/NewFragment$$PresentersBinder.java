/*
 * Tells Moxy how to fill NewFragment's presenter field. getPresenterFields returns a one-element
 * list holding a NewPresenterField. That object writes the presenter Moxy supplies into the field,
 * and when asked to provide one it returns the value already in the field.
 */
package by.symezo.scooters.presentation.updation.fragment;

import by.symezo.scooters.presentation.updation.mvp.presenter.NewPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class NewFragment$$PresentersBinder extends PresenterBinder<NewFragment> {
  @Override
  public List<PresenterField<? super NewFragment>> getPresenterFields() {
    List<PresenterField<? super NewFragment>> list = new ArrayList<PresenterField<? super NewFragment>>(1);
    list.add(new NewPresenterField());
    return list;
  }

  /**
   * Binds the {@code presenter} field of {@link NewFragment}.
   */
  public class NewPresenterField extends PresenterField {
    public NewPresenterField() {
      // Field name "presenter", a null tag and NewPresenter as the presenter class.
      super("presenter", null, NewPresenter.class);
    }

    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
      ((NewFragment) delegated).presenter = (NewPresenter) presenter;
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
      NewPresenter presenter = ((NewFragment) delegated).presenter;

      // An unset field leads to k.l("presenter") followed by throw null, so this method never
      // returns null.
      if (presenter == null) {
        k.l("presenter");
        throw null;
      }
      return presenter;
    }
  }
}
