/*
 * Tells Moxy how to fill ActivateDialog's @InjectPresenter field. getPresenterFields lists one
 * field descriptor: its providePresenter creates an ActivatePresenter, and its bind stores the
 * presenter Moxy hands it into the dialog's presenter field.
 */
package by.symezo.scooters.presentation.subscriptions.dialog;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * PresentersBinder: by.symezo.scooters.presentation.subscriptions.dialog.ActivateDialog
 */
public class ActivateDialog$$PresentersBinder extends moxy.PresenterBinder<by.symezo.scooters.presentation.subscriptions.dialog.ActivateDialog> {

    public class ActivatePresenterField extends moxy.presenter.PresenterField {
        public ActivatePresenterField() {
            // The tag string matches the name of the field that bind assigns.
            super("presenter", null, by.symezo.scooters.presentation.subscriptions.mvp.presenter.ActivatePresenter.class);
        }

        /**
         * Both casts throw ClassCastException if Moxy passes a delegate other than an
         * ActivateDialog or a presenter of another class.
         */
        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            ((by.symezo.scooters.presentation.subscriptions.dialog.ActivateDialog) delegate).presenter = (by.symezo.scooters.presentation.subscriptions.mvp.presenter.ActivatePresenter) presenter;
        }

        /**
         * The delegate is ignored, and every call builds a fresh presenter with no arguments.
         */
        @Override
        public MvpPresenter providePresenter(Object delegate) {
            return createPresenter();
        }

        public MvpPresenter createPresenter() {
            return new by.symezo.scooters.presentation.subscriptions.mvp.presenter.ActivatePresenter();
        }
    }

    @Override
    public List<PresenterField<? super by.symezo.scooters.presentation.subscriptions.dialog.ActivateDialog>> getPresenterFields() {
        // Each call creates a new list and a new descriptor, with the list sized for its single
        // entry.
        ArrayList<PresenterField<? super by.symezo.scooters.presentation.subscriptions.dialog.ActivateDialog>> presenters = new ArrayList<PresenterField<? super ActivateDialog>>(1);
        presenters.add(new ActivatePresenterField());
        return presenters;
    }
}
