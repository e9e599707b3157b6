/*
 * Tells Moxy which field of SplashScreenFragment holds its presenter. The list always holds
 * exactly one field binder, for the field named presenter with type SplashScreenPresenter. That
 * binder writes a presenter Moxy supplies into the fragment and hands back the one already stored
 * there.
 */
package by.symezo.scooters.presentation.splashscreen.fragment;

import by.symezo.scooters.presentation.splashscreen.mvp.presenter.SplashScreenPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SplashScreenFragment$$PresentersBinder extends PresenterBinder<SplashScreenFragment> {
    @Override
    public List<PresenterField<? super SplashScreenFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field added below.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinder());
        return arrayList;
    }

    public class PresenterFieldBinder extends PresenterField {
        @Override
        public void bind(Object obj, MvpPresenter mvpPresenter) {
            ((SplashScreenFragment) obj).presenter = (SplashScreenPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter providePresenter(Object obj) {
            SplashScreenPresenter splashScreenPresenter = ((SplashScreenFragment) obj).presenter;
            // If the presenter field is still null, k.l is called with the field name and then
            // null is thrown, which raises a NullPointerException unless k.l throws first.
            if (splashScreenPresenter != null) {
                return splashScreenPresenter;
            }
            k.l("presenter");
            throw null;
        }

        public PresenterFieldBinder() {
            super("presenter", null, SplashScreenPresenter.class);
        }
    }
}
