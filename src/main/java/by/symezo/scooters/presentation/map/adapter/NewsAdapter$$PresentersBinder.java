/*
 * Lets Moxy wire a NewsAdapter's presenter through one field descriptor tagged
 * "NewsAdapterPresenter". bind stores the presenter Moxy supplies into the adapter's field, and
 * providePresenter returns the instance the adapter already holds.
 */
package by.symezo.scooters.presentation.map.adapter;

import by.symezo.scooters.presentation.map.mvp.presenter.NewsAdapterPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class NewsAdapter$$PresentersBinder extends PresenterBinder<NewsAdapter> {
    @Override
    public List<PresenterField<? super NewsAdapter>> getPresenterFields() {
        ArrayList presenterFields = new ArrayList<>(1);
        presenterFields.add(new NewsAdapterPresenterField());
        return presenterFields;
    }

    public class NewsAdapterPresenterField extends PresenterField {
        public NewsAdapterPresenterField() {
            super("NewsAdapterPresenter", null, NewsAdapterPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((NewsAdapter) target).presenter = (NewsAdapterPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            // Nothing is created here, so the adapter's presenter field must be set before Moxy
            // asks. Otherwise k.l runs and, if it returns, throw null ends in a
            // NullPointerException.
            NewsAdapterPresenter presenter = ((NewsAdapter) delegated).presenter;
            if (presenter == null) {
                k.l("presenter");
                throw null;
            }
            return presenter;
        }
    }
}
