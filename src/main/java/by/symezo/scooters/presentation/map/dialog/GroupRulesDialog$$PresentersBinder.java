/*
 * Lets Moxy bind GroupRulesDialog's presenter through one field descriptor tagged "presenter".
 * bind stores the presenter Moxy supplies into the dialog, and providePresenter hands back
 * whatever the dialog already holds.
 */
package by.symezo.scooters.presentation.map.dialog;

import by.symezo.scooters.presentation.map.mvp.presenter.GroupRulesPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class GroupRulesDialog$$PresentersBinder extends PresenterBinder<GroupRulesDialog> {
    @Override
    public List<PresenterField<? super GroupRulesDialog>> getPresenterFields() {
        ArrayList presenterFields = new ArrayList<>(1);
        presenterFields.add(new GroupRulesPresenterField());
        return presenterFields;
    }

    public class GroupRulesPresenterField extends PresenterField {
        public GroupRulesPresenterField() {
            super("presenter", null, GroupRulesPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((GroupRulesDialog) target).presenter = (GroupRulesPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            // No instance is created here, so the dialog's presenter field must be filled before
            // Moxy calls this. A null field goes to k.l and then throw null, a
            // NullPointerException.
            GroupRulesPresenter presenter = ((GroupRulesDialog) delegated).presenter;
            if (presenter == null) {
                k.l("presenter");
                throw null;
            }
            return presenter;
        }
    }
}
