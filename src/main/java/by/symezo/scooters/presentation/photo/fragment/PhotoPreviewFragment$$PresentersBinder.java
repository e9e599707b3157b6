/*
 * Lets Moxy connect PhotoPreviewFragment's @InjectPresenter field. getPresenterFields returns a
 * one-element list whose entry describes that field, and Moxy calls providePresenter and bind with
 * the fragment as target.
 */
package by.symezo.scooters.presentation.photo.fragment;

import by.symezo.scooters.presentation.photo.mvp.presenter.PhotoPreviewPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PhotoPreviewFragment$$PresentersBinder
        extends PresenterBinder<PhotoPreviewFragment> {
    @Override
    public List<PresenterField<? super PhotoPreviewFragment>> getPresenterFields() {
        List<PresenterField<? super PhotoPreviewFragment>> presenterFields =
                new ArrayList(1);
        presenterFields.add(new PresenterFieldBinding());
        return presenterFields;
    }

    public class PresenterFieldBinding
            extends PresenterField {
        public PresenterFieldBinding() {
            // The tag "presenter" matches the field name, and the class fixes the presenter type
            // Moxy manages.
            super("presenter", null, PhotoPreviewPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            PhotoPreviewFragment fragment = (PhotoPreviewFragment) target;
            // The fragment later reads this field in onCreate and in its click handlers.
            fragment.presenter = (PhotoPreviewPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            PhotoPreviewFragment fragment = (PhotoPreviewFragment) target;
            PhotoPreviewPresenter presenter = fragment.presenter;
            if (presenter != null) {
                return presenter;
            }
            // A field that is still unset is reported under the name "presenter", and throw null
            // then raises a NullPointerException, so a null presenter is never returned.
            k.l("presenter");
            throw null;
        }
    }
}
