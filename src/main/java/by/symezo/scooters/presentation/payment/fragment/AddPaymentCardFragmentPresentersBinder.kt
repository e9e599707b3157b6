/*
 * Connects the fragment to Moxy by listing one PresenterField for the property named "presenter",
 * with no presenter id and AddPaymentCardPresenter as its class. bind stores the presenter it is
 * given into that lateinit property, and providePresenter hands back whatever the fragment
 * currently holds.
 */
package by.symezo.scooters.presentation.payment.fragment

import by.symezo.scooters.presentation.payment.mvp.presenter.AddPaymentCardPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AddPaymentCardFragment$$PresentersBinder` :
    PresenterBinder<AddPaymentCardFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AddPaymentCardFragment>> =
        mutableListOf(AddPaymentCardPresenterField())

    inner class AddPaymentCardPresenterField :
        PresenterField<AddPaymentCardFragment>(
            "presenter", null,
            AddPaymentCardPresenter::class.java
        ) {

        override fun bind(view: AddPaymentCardFragment, presenter: MvpPresenter<*>) {
            view.presenter = (presenter as AddPaymentCardPresenter)
        }

        override fun providePresenter(view: AddPaymentCardFragment): MvpPresenter<*> {
            return view.presenter
        }
    }
}
