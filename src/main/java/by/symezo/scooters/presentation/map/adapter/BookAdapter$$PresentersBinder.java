/*
 * Connects a BookAdapter's presenter field to Moxy. getPresenterFields hands Moxy a single field
 * descriptor tagged "BookPresenter". Its bind writes the given presenter into the adapter, and its
 * providePresenter returns the presenter the adapter already holds instead of creating one.
 */
package by.symezo.scooters.presentation.map.adapter;

import by.symezo.scooters.presentation.map.mvp.presenter.BookPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class BookAdapter$$PresentersBinder extends PresenterBinder<BookAdapter> {
    @Override
    public List<PresenterField<? super BookAdapter>> getPresenterFields() {
        ArrayList presenterFields = new ArrayList<>(1);
        presenterFields.add(new BookPresenterField());
        return presenterFields;
    }

    public class BookPresenterField extends PresenterField {
        public BookPresenterField() {
            super("BookPresenter", null, BookPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((BookAdapter) target).presenter = (BookPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            // No presenter is built here, so the adapter's field must be set before Moxy asks. If
            // it is still null, k.l is called and, should that return, throw null raises a
            // NullPointerException.
            BookPresenter presenter = ((BookAdapter) delegated).presenter;
            if (presenter == null) {
                k.l("presenter");
                throw null;
            }
            return presenter;
        }
    }
}
