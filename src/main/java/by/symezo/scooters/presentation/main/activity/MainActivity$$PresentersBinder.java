/*
 * Binds the activity's presenter field for the Moxy framework: getPresenterFields reports a single
 * binding, which tags the field "presenter" and declares MainPresenter as its type. Moxy stores
 * the presenter it holds into MainActivity.presenter through bind. providePresenter only hands
 * back what that field already contains.
 */
package by.symezo.scooters.presentation.main.activity;

import by.symezo.scooters.presentation.main.mvp.presenter.MainPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

    @Override
    public List<PresenterField<? super MainActivity>> getPresenterFields() {
        ArrayList list = new ArrayList(1);
        list.add(new PresenterFieldBinding());
        return list;
    }

    public class PresenterFieldBinding extends PresenterField<MainActivity> {

        public PresenterFieldBinding() {
            super("presenter", null, MainPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.presenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(MainActivity target) {
            MainPresenter mainPresenter = target.presenter;
            // An unset field is never returned as null; the method ends in an exception instead.
            if (mainPresenter == null) {
                k.l("presenter");
                throw null;
            }
            return mainPresenter;
        }
    }
}
