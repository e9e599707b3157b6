/*
 * Moxy binder that describes the one presenter field of ConfirmMasterpassCardFragment.
 * getPresenterFields returns a single PresenterField tagged "presenter" for
 * ConfirmMasterpassCardPresenter. Its bind writes the presenter that Moxy supplies into the
 * fragment's lateinit property, and providePresenter reads that same property back.
 */
package by.symezo.scooters.presentation.payment.fragment

import by.symezo.scooters.presentation.payment.mvp.presenter.ConfirmMasterpassCardPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ConfirmMasterpassCardFragment$$PresentersBinder` :
    PresenterBinder<ConfirmMasterpassCardFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ConfirmMasterpassCardFragment>> {
        return ArrayList<PresenterField<in ConfirmMasterpassCardFragment>>(1).apply {
            add(PresenterFieldBinding())
        }
    }

    inner class PresenterFieldBinding :
        PresenterField<ConfirmMasterpassCardFragment>("presenter", null, ConfirmMasterpassCardPresenter::class.java) {

        override fun bind(fragment: ConfirmMasterpassCardFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other class is handed over.
            fragment.presenter = presenter as ConfirmMasterpassCardPresenter
        }

        override fun providePresenter(fragment: ConfirmMasterpassCardFragment): MvpPresenter<*> {
            return fragment.presenter
        }
    }
}
