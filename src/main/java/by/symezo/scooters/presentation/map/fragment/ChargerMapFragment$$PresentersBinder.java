/*
 * Tells Moxy about the single presenter field that ChargerMapFragment declares with
 * @InjectPresenter. getPresenterFields returns one PresenterFieldBinding. Its providePresenter
 * reads the fragment's F4, and its bind writes the presenter Moxy supplies into the fragment's
 * presenter field.
 */
package by.symezo.scooters.presentation.map.fragment;

import by.symezo.scooters.presentation.map.mvp.presenter.ChargerMapPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ChargerMapFragment$$PresentersBinder extends PresenterBinder<ChargerMapFragment> {

    public class PresenterFieldBinding extends PresenterField<ChargerMapFragment> {
        public PresenterFieldBinding() {
            // Passes the tag presenter, a null presenter id, and the presenter class Moxy should
            // use for this field.
            super("presenter", null, ChargerMapPresenter.class);
        }

        @Override
        public void bind(ChargerMapFragment chargerMapFragment, MvpPresenter mvpPresenter) {
            chargerMapFragment.presenter = (ChargerMapPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter providePresenter(ChargerMapFragment chargerMapFragment) {
            return chargerMapFragment.F4();
        }
    }

    @Override
    public List<PresenterField<? super ChargerMapFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }
}
