/*
 * Tells Moxy how to fill SubscribeDialog's @InjectPresenter field. getPresenterFields lists one
 * field descriptor: its providePresenter creates a SubscribePresenter, and its bind stores the
 * presenter Moxy hands it into the dialog's presenter field.
 */
package by.symezo.scooters.presentation.subscriptions.dialog;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * PresentersBinder: by.symezo.scooters.presentation.subscriptions.dialog.SubscribeDialog
 */
public class SubscribeDialog$$PresentersBinder extends moxy.PresenterBinder<by.symezo.scooters.presentation.subscriptions.dialog.SubscribeDialog> {

    public class SubscribePresenterField extends moxy.presenter.PresenterField {
        public SubscribePresenterField() {
            // The tag matches the name of the field that bind assigns. SubscribeDialog reads that
            // field in onViewCreated, and SubscribeClickListener reads it on each click.
            super("presenter", null, by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscribePresenter.class);
        }

        /**
         * Both casts throw ClassCastException for a delegate other than a SubscribeDialog or a
         * presenter of another class.
         */
        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            ((by.symezo.scooters.presentation.subscriptions.dialog.SubscribeDialog) delegate).presenter = (by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscribePresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegate) {
            return createPresenter();
        }

        public MvpPresenter createPresenter() {
            return new by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscribePresenter();
        }
    }

    @Override
    public List<PresenterField<? super by.symezo.scooters.presentation.subscriptions.dialog.SubscribeDialog>> getPresenterFields() {
        // Each call builds a new list with a single entry.
        ArrayList<PresenterField<? super by.symezo.scooters.presentation.subscriptions.dialog.SubscribeDialog>> presenters = new ArrayList<PresenterField<? super SubscribeDialog>>(1);
        presenters.add(new SubscribePresenterField());
        return presenters;
    }
}
