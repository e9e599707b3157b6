/*
 * Lets Moxy manage AccountFragment's single presenter. getPresenterFields returns one
 * PresenterField with the tag "presenter" and no presenter id. Moxy obtains the instance through
 * providePresenter and sets it back through bind.
 */
package by.symezo.scooters.presentation.account.fragment

import by.symezo.scooters.presentation.account.mvp.presenter.AccountPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AccountFragment$$PresentersBinder` : PresenterBinder<AccountFragment>() {

    override fun getPresenterFields(): List<PresenterField<in AccountFragment>> {
        val presenters = ArrayList<PresenterField<in AccountFragment>>(1)

        presenters.add(AccountPresenterField())
        return presenters
    }

    inner class AccountPresenterField : PresenterField<AccountFragment>("presenter", null, AccountPresenter::class.java) {

        override fun bind(target: AccountFragment, presenter: MvpPresenter<*>) {
            // This cast throws ClassCastException if Moxy passes a presenter of any other type.
            target.presenter = presenter as AccountPresenter
        }

        override fun providePresenter(delegateTarget: AccountFragment): MvpPresenter<*> {

            // This reads the lateinit field, so it throws if the field has not been assigned yet.
            return delegateTarget.presenter
        }
    }
}
