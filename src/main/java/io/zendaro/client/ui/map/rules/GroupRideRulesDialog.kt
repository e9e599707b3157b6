/*
 * Shows the group ride rules as swipeable pages in a dialog and sends user input back to the
 * presenter. The presenter delivers the rules through showRules, which builds a pager adapter
 * wired to the presenter's proceed and wallet relays. Every page selection is fed into the
 * presenter's pageIndex, which the presenter reads to decide what Proceed does. Navigation
 * commands either move the pager forward or hand control to the hosting activity and then close
 * the dialog.
 */
package io.zendaro.client.ui.map.rules

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import by.symezo.scooters.databinding.LayoutGroupRulesBinding
import io.zendaro.client.common.ext.acceptValue
import io.zendaro.client.models.Rule
import io.zendaro.client.ui.MainView
import io.zendaro.client.ui.base.BaseDialogFragment
import kotlin.LazyThreadSafetyMode
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class GroupRideRulesDialog : BaseDialogFragment(), GroupRideRulesView {

    /**
     * Inflated on first access with no locking, so it must only be read on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { LayoutGroupRulesBinding.inflate(layoutInflater) }

    override fun viewBinding(): LayoutGroupRulesBinding = binding

    private val presenter by moxyPresenter { get<GroupRideRulesPresenter>() }

    override fun showRules(rules: List<Rule>) {
        // A new adapter replaces any earlier one, so a repeated showRules call rebuilds all pages
        // from the new list.
        viewBinding().viewPager.adapter = GroupRulesAdapter(
                layoutInflater = layoutInflater,
                rules = rules,
                onProceedClick = presenter.proceedClicks,
                onWalletClick = presenter.walletClicks
        )
    }

    override fun openNextPage() {
        // ViewPager clamps an index past the last page to the last page, so a call on the final
        // page leaves it in place.
        viewBinding().viewPager.run { currentItem = currentItem + 1 }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding().run {
            tabLayout.setupWithViewPager(viewPager)
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Keeps the presenter's page index in step with swipes as well as with
                    // openNextPage, so Proceed acts on the page the user actually sees.
                    presenter.pageIndex.acceptValue(position)
                }
            })
        }
    }

    override fun openScanner() {
        (activity as? MainView)?.onGroupRideOnboardingReviewed()
        close()
    }

    override fun openWallet() {
        (activity as? MainView)?.openWallet()
        close()
    }
}
