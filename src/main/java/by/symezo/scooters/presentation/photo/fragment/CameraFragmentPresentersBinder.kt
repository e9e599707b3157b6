/*
 * Connects CameraFragment's presenter property to Moxy through one field binding of type
 * CameraPresenter. Moxy calls bind to store a presenter in the fragment. providePresenter returns
 * the fragment's current presenter, so reading it before the lateinit property is set throws.
 */
package by.symezo.scooters.presentation.photo.fragment

import by.symezo.scooters.presentation.photo.mvp.presenter.CameraPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class CameraFragmentPresentersBinder : PresenterBinder<CameraFragment>() {

    override fun getPresenterFields(): List<PresenterField<in CameraFragment>> =
        arrayListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<CameraFragment>("presenter",
                                                                       null,
                                                                       CameraPresenter::class.java) {
        override fun bind(target: CameraFragment,
                          presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as CameraPresenter
        }

        override fun providePresenter(target: CameraFragment): MvpPresenter<*> =
            target.presenter
    }
}
