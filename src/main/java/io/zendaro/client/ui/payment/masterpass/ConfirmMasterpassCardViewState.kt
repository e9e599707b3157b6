/*
 * Implements the view contract as a Moxy view state that records every call as a ViewCommand
 * before forwarding it to the attached views. Each method builds a command, hands it to
 * viewCommands.beforeApply so the command's strategy can update the queue, calls the same method
 * on each attached view, and then calls afterApply. When no view is attached the method returns
 * after beforeApply, so the command stays queued and is applied when a view attaches. The inner
 * command classes fix each call's tag and strategy and replay the stored arguments through apply.
 */
package io.zendaro.client.ui.payment.masterpass

import io.zendaro.client.data.network.dto.Phone
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class ConfirmMasterpassCardViewState : MvpViewState<ConfirmMasterpassCardView>(),
                                       ConfirmMasterpassCardView {

	/* Class members
	--------------------------------------*/

	override fun showSuccess() {
		// Unlike the other commands, this one receives its tag and strategy from the caller; here
		// they match the interface's OneExecution annotation.
		val cmd = ShowSuccessCommand("showSuccess", OneExecutionStateStrategy::class.java)
		// Runs the strategy first: for AddToEndSingle it removes any queued command with the same
		// tag and appends this one, so after setProgressVisible(true) then
		// setProgressVisible(false) only the false command remains for replay.
		viewCommands.beforeApply(cmd)

		// Returning here skips afterApply, which leaves a OneExecution command in the queue until
		// a view attaches and receives it once.
		if (hasNotView()) return

		for (view in views) {
			view.showSuccess()
		}

		// For OneExecution this removes the command again, so a view attaching later does not
		// replay it; AddToEndSingle commands stay queued.
		viewCommands.afterApply(cmd)
	}

	override fun setCardIcon(iconRes: Int) {
		val cmd = CardIconCommand(iconRes)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.setCardIcon(iconRes)
		}

		viewCommands.afterApply(cmd)
	}

	override fun open3DSecurePage(pageUrl: String, pageData: String) {
		val cmd = Open3DSecurePageCommand(pageUrl, pageData)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.open3DSecurePage(pageUrl, pageData)
		}

		viewCommands.afterApply(cmd)
	}

	override fun setSubmitButtonEnabled(enabled: Boolean) {
		val cmd = SubmitButtonEnabledCommand(enabled)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.setSubmitButtonEnabled(enabled)
		}

		viewCommands.afterApply(cmd)
	}

	override fun showPaymentError(errorMessage: String) {
		val cmd = ShowPaymentErrorCommand(errorMessage)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.showPaymentError(errorMessage)
		}

		viewCommands.afterApply(cmd)
	}

	override fun setKeyboardVisible(visible: Boolean) {
		val cmd = KeyboardVisibleCommand(visible)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.setKeyboardVisible(visible)
		}

		viewCommands.afterApply(cmd)
	}

	override fun setProgressVisible(visible: Boolean) {
		val cmd = ProgressVisibleCommand(visible)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.setProgressVisible(visible)
		}

		viewCommands.afterApply(cmd)
	}

	override fun setCardName(cardName: String) {
		val cmd = CardNameCommand(cardName)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.setCardName(cardName)
		}

		viewCommands.afterApply(cmd)
	}

	override fun openPhoneConfirm(phone: Phone) {
		val cmd = OpenPhoneConfirmCommand(phone)
		viewCommands.beforeApply(cmd)

		if (hasNotView()) return

		for (view in views) {
			view.openPhoneConfirm(phone)
		}

		viewCommands.afterApply(cmd)
	}



	/* Internal classes
	--------------------------------------*/

	/** Set card icon */
	inner class CardIconCommand(
		val iconRes: Int) : ViewCommand<ConfirmMasterpassCardView>(
			"cardIcon", AddToEndSingleStrategy::class.java) {

		/**
		 * Replays the stored icon resource; the cardIcon tag is what AddToEndSingle matches on, so
		 * two commands sharing a tag would replace each other's queued entries.
		 */
		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.setCardIcon(iconRes)
		}
	}


	/** Show success */
	inner class ShowSuccessCommand(tag: String, strategy: Class<out StateStrategy>)
		: ViewCommand<ConfirmMasterpassCardView>(tag, strategy) {

		/**
		 * Called when the queue is replayed to a view; it carries no data, so the tag and strategy
		 * given at construction decide how it is queued.
		 */
		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.showSuccess()
		}
	}


	/** Show payment error */
	inner class ShowPaymentErrorCommand(
		val errorMessage: String) : ViewCommand<ConfirmMasterpassCardView>(
			"showPaymentError", OneExecutionStateStrategy::class.java) {

		/**
		 * Delivers the stored message once, either immediately or to the next view to attach.
		 */
		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.showPaymentError(errorMessage)
		}
	}


	/** Submit button */
	inner class SubmitButtonEnabledCommand(
		val enabled: Boolean) : ViewCommand<ConfirmMasterpassCardView>(
			"submitButtonEnabled", AddToEndSingleStrategy::class.java) {

		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.setSubmitButtonEnabled(enabled)
		}
	}


	/** Keyboard */
	inner class KeyboardVisibleCommand(
		val visible: Boolean) : ViewCommand<ConfirmMasterpassCardView>(
			"keyboardVisible", AddToEndSingleStrategy::class.java) {

		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.setKeyboardVisible(visible)
		}
	}


	/** Progress */
	inner class ProgressVisibleCommand(
		val visible: Boolean) : ViewCommand<ConfirmMasterpassCardView>(
			"progressVisible", AddToEndSingleStrategy::class.java) {

		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.setProgressVisible(visible)
		}
	}


	/** Card name */
	inner class CardNameCommand(
		val cardName: String) : ViewCommand<ConfirmMasterpassCardView>(
			"cardName", AddToEndSingleStrategy::class.java) {

		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.setCardName(cardName)
		}
	}


	/** Open phone confirmation screen */
	inner class OpenPhoneConfirmCommand(
		val phone: Phone) : ViewCommand<ConfirmMasterpassCardView>(
			"openPhoneConfirm", OneExecutionStateStrategy::class.java) {

		/**
		 * The Phone object captured when the command was built is passed on as it is.
		 */
		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.openPhoneConfirm(phone)
		}
	}


	/** Open 3D Secure payment page */
	inner class Open3DSecurePageCommand(
		val pageUrl: String,
		val pageData: String) : ViewCommand<ConfirmMasterpassCardView>(
			"open3DSecurePage", OneExecutionStateStrategy::class.java) {

		override fun apply(viewInterface: ConfirmMasterpassCardView) {
			viewInterface.open3DSecurePage(pageUrl, pageData)
		}
	}

}
