/*
 * Tells Moxy how to fill ReportIssueDialog's @InjectPresenter field. getPresenterFields returns a
 * single PresenterFieldBinding, whose providePresenter supplies the presenter and whose bind
 * writes it into the dialog's public presenter field. The dialog's click listener reads that field
 * and throws when bind has not yet run.
 */
package by.symezo.scooters.presentation.map.dialog;

import by.symezo.scooters.presentation.map.mvp.presenter.ReportIssueDialogPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ReportIssueDialog$$PresentersBinder extends PresenterBinder<ReportIssueDialog> {

    public class PresenterFieldBinding extends PresenterField {

        public PresenterFieldBinding() {
            super("presenter", null, ReportIssueDialogPresenter.class);
        }

        public MvpPresenter createPresenter() {
            return new ReportIssueDialogPresenter();
        }

        @Override
        public MvpPresenter providePresenter(Object moxyThisObject) {
            ReportIssueDialog target = (ReportIssueDialog) moxyThisObject;
            // The target is ignored and createPresenter builds a fresh ReportIssueDialogPresenter,
            // so every call returns a new instance.
            return createPresenter();
        }

        @Override
        public void bind(Object moxyThisObject, MvpPresenter presenter) {
            ReportIssueDialog target = (ReportIssueDialog) moxyThisObject;
            // The cast requires the presenter Moxy passes back to be a ReportIssueDialogPresenter.
            target.presenter = (ReportIssueDialogPresenter) presenter;
        }
    }

    @Override
    public List<PresenterField<? super ReportIssueDialog>> getPresenterFields() {
        ArrayList<PresenterField<? super ReportIssueDialog>> list = new ArrayList<PresenterField<? super ReportIssueDialog>>(1);

        list.add(new PresenterFieldBinding());

        return list;
    }
}
