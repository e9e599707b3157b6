/*
 * Moxy binder for EditAccountFragment that declares a single presenter field, the "presenter"
 * property, with a null tag and EditAccountPresenter as its type. bind casts the presenter Moxy
 * supplies and assigns it to the fragment; providePresenter reads the fragment's current property
 * back. The fragment's @InjectPresenter field therefore depends on this binder.
 */
package by.symezo.scooters.presentation.account.fragment

import by.symezo.scooters.presentation.account.mvp.presenter.EditAccountPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class EditAccountFragmentPresentersBinder :
    PresenterBinder<EditAccountFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<EditAccountFragment>> =
        mutableListOf<PresenterField<EditAccountFragment>>().apply {
            add(PresenterBinding())
        }

    inner class PresenterBinding :
        PresenterField<EditAccountFragment>(
            "presenter",
            null,
            EditAccountPresenter::class.java
        ) {
        override fun bind(target: EditAccountFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EditAccountPresenter
        }

        override fun providePresenter(delegateTarget: EditAccountFragment): MvpPresenter<*> =
            delegateTarget.presenter
    }

}
