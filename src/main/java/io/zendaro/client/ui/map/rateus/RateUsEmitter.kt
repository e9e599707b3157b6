/*
 * Forwards the dialog's current star rating or comment text to the matching presenter relay when
 * invoked.
 */
package io.zendaro.client.ui.map.rateus


class RateUsEmitter(val dialog: RateUsDialog, val kind: Int) : Function1<Unit, Unit> {
	override fun invoke(it: Unit) {
		when (kind) {
			// Kind 0 sends the rating truncated to an Int, so 3.5 becomes 3; every other kind
			// sends the comment text.
			0 -> dialog.presenter.rate.accept(dialog.viewBinding().ratingBar.rating.toInt())
			else -> dialog.presenter.feedback.accept(dialog.viewBinding().commentInput.text.toString())
		}
	}
}
