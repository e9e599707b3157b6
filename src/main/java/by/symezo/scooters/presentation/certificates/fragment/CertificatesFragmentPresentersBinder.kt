/*
 * Moxy binder that registers the fragment's single presenter field under the tag "presenter", with
 * a null presenter id and the CertificatesPresenter class. bind casts both sides and stores the
 * presenter into the fragment, and providePresenter returns the one the fragment's presenter
 * property already holds.
 */
package by.symezo.scooters.presentation.certificates.fragment

import by.symezo.scooters.presentation.certificates.mvp.presenter.CertificatesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class CertificatesFragmentPresentersBinder : PresenterBinder<CertificatesFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CertificatesFragment>> =
        mutableListOf(
            PresenterFieldBinder(),
        )

    inner class PresenterFieldBinder :
        PresenterField<Any>(
            "presenter",
            null,
            CertificatesPresenter::class.java,
        ) {

        override fun bind(
            target: Any,
            presenter: MvpPresenter<*>?,
        ) {
            target as CertificatesFragment
            target.presenter = presenter as CertificatesPresenter
        }

        override fun providePresenter(delegateTarget: Any): MvpPresenter<*> =
            (delegateTarget as CertificatesFragment).presenter
    }
}
