/*
 * Tells Moxy that SearchFragment has exactly one presenter field, "presenter", of type
 * SearchPresenter, with a null tag. bind writes the presenter Moxy supplies into that field.
 * providePresenter returns the instance already stored in the field instead of creating one.
 */
package by.symezo.scooters.presentation.search.fragment;

import by.symezo.scooters.presentation.search.mvp.presenter.SearchPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchFragment$$PresentersBinder extends PresenterBinder<SearchFragment> {
    @Override
    public List<PresenterField<? super SearchFragment>> getPresenterFields() {
        List<PresenterField<? super SearchFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new PresenterFieldImpl());
        return arrayList;
    }

    public class PresenterFieldImpl extends PresenterField {
        public PresenterFieldImpl() {
            super("presenter", null, SearchPresenter.class);
        }

        @Override
        public void bind(Object obj, MvpPresenter mvpPresenter) {
            ((SearchFragment) obj).presenter = (SearchPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter providePresenter(Object obj) {
            SearchFragment searchFragment = (SearchFragment) obj;
            SearchPresenter searchPresenter = searchFragment.presenter;
            // The fragment's presenter field must already be non-null when Moxy asks for a
            // presenter. Otherwise k.l is called with the field name, and if that call returns,
            // throw null raises a NullPointerException.
            if (searchPresenter != null) {
                return searchPresenter;
            }
            k.l("presenter");
            throw null;
        }
    }
}
