/*
 * Stands between the rules presenter and any attached dialogs, turning each view call into a
 * command that is queued and applied. Every method follows the same order: queue the command by
 * its strategy, stop if no view is attached, call each attached view, then let the queue settle.
 * Rules use the add-to-end-single strategy, so only the latest list stays queued and is replayed
 * to a newly attached view. Next-page, close, scanner and wallet commands use one-execution, so
 * each runs on one view at most once.
 */
package io.zendaro.client.ui.map.rules

import io.zendaro.client.models.Rule
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `GroupRideRulesView$$State` : MvpViewState<GroupRideRulesView>(), GroupRideRulesView {
	inner class RulesCommand(
		val rules: List<Rule>
	) : ViewCommand<GroupRideRulesView>("rules", AddToEndSingleStrategy::class.java) {
		override fun apply(view: GroupRideRulesView) = view.showRules(rules)
	}

	override fun showRules(rules: List<Rule>) {
		val command =
			RulesCommand(
				rules
			)
		// Queued before the view check, so a call made while no dialog is attached is still
		// applied once a view attaches.
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.showRules(
				rules
			)
		}
		// For one-execution commands this removes the command after it ran, so a later attach does
		// not repeat it.
		viewCommands.afterApply(command)
	}


	inner class OpenNexPageCommand(
		tag: String,
		strategy: Class<out StateStrategy>
	) : ViewCommand<GroupRideRulesView>(tag, strategy) {
		override fun apply(view: GroupRideRulesView) = view.openNextPage()
	}

	override fun openNextPage() {
		val command =
			OpenNexPageCommand("openNexPage", OneExecutionStateStrategy::class.java)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.openNextPage()
		}
		viewCommands.afterApply(command)
	}


	inner class CloseCommand(
		tag: String,
		strategy: Class<out StateStrategy>
	) : ViewCommand<GroupRideRulesView>(tag, strategy) {
		override fun apply(view: GroupRideRulesView) = view.close()
	}

	override fun close() {
		// Close comes from BaseDialogView and is queued here like the other one-shot commands.
		val command =
			CloseCommand("close", OneExecutionStateStrategy::class.java)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.close()
		}
		viewCommands.afterApply(command)
	}


	inner class OpenScannerCommand(
		tag: String,
		strategy: Class<out StateStrategy>
	) : ViewCommand<GroupRideRulesView>(tag, strategy) {
		override fun apply(view: GroupRideRulesView) = view.openScanner()
	}

	override fun openScanner() {
		val command =
			OpenScannerCommand("openScanner", OneExecutionStateStrategy::class.java)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.openScanner()
		}
		viewCommands.afterApply(command)
	}


	inner class OpenWalletCommand(
		tag: String,
		strategy: Class<out StateStrategy>
	) : ViewCommand<GroupRideRulesView>(tag, strategy) {
		override fun apply(view: GroupRideRulesView) = view.openWallet()
	}

	override fun openWallet() {
		val command =
			OpenWalletCommand("openWallet", OneExecutionStateStrategy::class.java)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.openWallet()
		}
		viewCommands.afterApply(command)
	}

}
