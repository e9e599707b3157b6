/*
 * Gives Moxy the single presenter field of LoginPhoneFragment, named "presenter", with no tag and
 * type LoginPhonePresenter.
 */
package by.symezo.scooters.presentation.login

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LoginPhoneFragment$$PresentersBinder` : PresenterBinder<LoginPhoneFragment>() {

    override fun getPresenterFields(): List<PresenterField<in LoginPhoneFragment>> {
        return arrayListOf(LoginPresenterField())
    }

    inner class LoginPresenterField : PresenterField<LoginPhoneFragment>(
        "presenter",
        null,
        LoginPhonePresenter::class.java
    ) {

        override fun bind(
            target: LoginPhoneFragment,
            presenter: MvpPresenter<*>
        ) {
            // Casts the presenter Moxy supplies and stores it in the fragment's lateinit field.
            target.presenter = presenter as LoginPhonePresenter
        }

        override fun providePresenter(delegateTarget: LoginPhoneFragment): MvpPresenter<*> {
            // Reads the lateinit field, so it throws until bind has set it.
            return delegateTarget.presenter
        }
    }
}
