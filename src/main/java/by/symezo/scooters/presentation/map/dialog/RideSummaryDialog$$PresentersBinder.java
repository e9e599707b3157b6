/*
 * Tells Moxy how to attach a RideSummaryPresenter to the dialog's presenter field.
 * getPresenterFields lists one field descriptor; its bind method stores a presenter into the
 * dialog, and its providePresenter method hands back the presenter already stored there.
 */
package by.symezo.scooters.presentation.map.dialog;

import by.symezo.scooters.presentation.map.mvp.presenter.RideSummaryPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RideSummaryDialog$$PresentersBinder extends PresenterBinder<RideSummaryDialog> {

    public class RideSummaryPresenterField extends PresenterField<RideSummaryDialog> {
        public RideSummaryPresenterField() {
            // The tag "presenter" matches the dialog's field name; the second argument is passed
            // as null.
            super("presenter", null, RideSummaryPresenter.class);
        }

        @Override // moxy.presenter.PresenterField
        public void bind(RideSummaryDialog rideSummaryDialog, MvpPresenter mvpPresenter) {
            rideSummaryDialog.presenter = (RideSummaryPresenter) mvpPresenter;
        }

        @Override // moxy.presenter.PresenterField
        public MvpPresenter<?> providePresenter(RideSummaryDialog rideSummaryDialog) {
            // Returns the stored presenter when it is set; otherwise k.l receives the field name,
            // and if that call returns, throw null raises a NullPointerException.
            RideSummaryPresenter rideSummaryPresenter = rideSummaryDialog.presenter;
            if (rideSummaryPresenter != null) {
                return rideSummaryPresenter;
            }
            k.l("presenter");
            throw null;
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super RideSummaryDialog>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new RideSummaryPresenterField());
        return arrayList;
    }
}
