/*
 * Generated Moxy binder that lets Moxy attach the ConfirmChangesPresenter to
 * ConfirmChangesFragment through its "presenter" field. Moxy reads the field list from
 * getPresenterFields. It then uses the single PresenterBinding both to write a presenter into the
 * fragment and to obtain one from it.
 */
package by.symezo.scooters.presentation.account.fragment;

import by.symezo.scooters.presentation.account.mvp.presenter.ConfirmChangesPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ConfirmChangesFragment$$PresentersBinder extends PresenterBinder<ConfirmChangesFragment> {

    public class PresenterBinding extends PresenterField {
        public PresenterBinding() {
            // Registers the binding under the tag "presenter" for the ConfirmChangesPresenter
            // class, with null as the second argument.
            super("presenter", (String) null, ConfirmChangesPresenter.class);
        }

        @Override
        public void bind(Object obj, MvpPresenter mvpPresenter) {
            ((ConfirmChangesFragment) obj).presenter = (ConfirmChangesPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter providePresenter(Object obj) {
            // Returns whatever the fragment's field already holds. A null field leads to k.l and
            // then a NullPointerException from throw null.
            ConfirmChangesPresenter confirmChangesPresenter = ((ConfirmChangesFragment) obj).presenter;
            if (confirmChangesPresenter != null) {
                return confirmChangesPresenter;
            }
            k.l("presenter");
            throw null;
        }
    }

    @Override
    public List<PresenterField<? super ConfirmChangesFragment>> getPresenterFields() {
        // The capacity is 1 because the fragment has exactly one injected presenter.
        ArrayList arrayList = new ArrayList<>(1);
        arrayList.add(new PresenterBinding());
        return arrayList;
    }
}
