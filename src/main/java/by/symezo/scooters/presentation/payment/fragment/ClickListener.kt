/*
 * Handles taps on the Add and Scan buttons, reaching the presenter through the fragment given as
 * target. For kind 0, it calls viewState.l(true) and passes a Single of the first
 * presenter.userCache.d() value, together with i7.a, to fj.k. That result is then observed on
 * presenter.schedulers.b() and subscribed with i7.f. The subscription is passed with
 * presenter.disposables to lc.a.s0. For kind 1, it only calls viewState.N3.
 */
package by.symezo.scooters.presentation.payment.fragment

import android.view.View

// kind 0 adds the card, kind 1 opens the card scanner
class ClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // target must be an AddPaymentCardFragment, and any other object fails here with
                // ClassCastException.
                val presenter = (target as AddPaymentCardFragment).presenter
                com.synevik.library.jn.a.d.e("[AddPaymentCard] Click 'Add' button")
                presenter.viewState.l(true)
                val disposables = presenter.disposables
                // firstOrError emits the first value, or an error if the source completes without
                // one.
                val single = presenter.userCache.d().firstOrError()
                val mapper = com.synevik.library.i7.a(presenter)
                val disposable = com.synevik.library.fj.k(single, mapper)
                    .observeOn(presenter.schedulers.b())
                    .subscribe(com.synevik.library.i7.f(presenter))
                com.synevik.library.lc.a.s0(disposables, disposable)
            }
            1 -> {
                val presenter = (target as AddPaymentCardFragment).presenter
                com.synevik.library.jn.a.d.e("[AddPaymentCard] Click 'Scan' button")
                presenter.viewState.N3()
            }
            else -> throw NullPointerException()
        }
    }
}
