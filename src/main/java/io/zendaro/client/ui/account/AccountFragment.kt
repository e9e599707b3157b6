/*
 * Shows the account screen and wires it to AccountPresenter in both directions. In onViewCreated,
 * toolbar edit clicks, logout clicks and stats filter selections become Rx streams that are
 * observed into the presenter's editClicks, logOutClicks and statsFilter, each tied to
 * viewLifecycleOwnerOf(this). The logout modal is bound to presenter.logOutModal in the same step.
 * The presenter answers through the view methods, which write text, visibility, enabled and
 * activated state into the bound views. Banner updates depend on the adapter installed during view
 * setup.
 */
package io.zendaro.client.ui.account

import android.os.Bundle
import android.view.View
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentAccountBinding
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.ui.banner.NewsBannerList
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.reactivex.rxjava3.core.Observable
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class AccountFragment : BaseFragment(R.layout.fragment_account), AccountView {

  /**
   * moxyPresenter keeps the Koin-created presenter in Moxy's store, so one instance survives
   * recreation of the fragment's view.
   */
  private val presenter: AccountPresenter by moxyPresenter { get<AccountPresenter>() }
  private val binding by viewBinding(FragmentAccountBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.toolbar.apply {
      // Routing through the dispatcher lets any registered back callbacks handle the toolbar arrow
      // the same way as the system back button.
      setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
      setTitle(R.string.title_account)
    }
    // The adapter must be set here, because showNewsBanners casts it back to NewsBannerList.Adapter.
    binding.banners.adapter = NewsBannerList.Adapter(layoutInflater)
    binding.toolbar.editIcon.clicks().observe(viewLifecycleOwnerOf(this), presenter.editClicks)
    binding.logout.clicks().observe(viewLifecycleOwnerOf(this), presenter.logOutClicks)

    // Map the checked radio button id to its filter, skipping ids without one
    binding.statsFilter
      .checkedChanges()
      .switchMap {
        // checkedChanges emits the currently checked id when subscribed and again on every change;
        // an id of -1, as after clearCheck, matches no entry and takes the empty branch.
        val filter = AccountView.StatsFilter.entries
          .firstOrNull { filter -> filter.id == it }
        // switchMap over a one-item or empty Observable works as a combined map and filter, so
        // presenter.statsFilter only ever receives real StatsFilter values.
        if (filter == null) Observable.empty<AccountView.StatsFilter>() else Observable.just(filter)
      }
      .observe(viewLifecycleOwnerOf(this), presenter.statsFilter)
    // A new modal view is created for each fragment view, so a recreated view gets a fresh modal
    // bound to the same presenter source.
    Modal.View(requireContext()).bind(viewLifecycleOwnerOf(this), presenter.logOutModal)
  }

  fun showActionLabel(text: String) {
    binding.actionButton.text = text
  }

  override fun openEditAccount() {
    AppLog.logDebug("[Account] Open 'Edit account' screen")
    // Null arguments: the edit screen receives no data from this call.
    navigateSafe(R.id.action_account_to_edit_account, null)
  }

  override fun setProgressVisible(visible: Boolean) {
    binding.toolbar.toolbarProgress.setVisible(visible)
  }

  override fun setEditIconVisible(visible: Boolean) {
    binding.toolbar.editIcon.setVisible(visible)
  }

  fun setSubmitEnabled(enabled: Boolean) {
    binding.actionButton.isEnabled = enabled
  }

  override fun showName(text: String) {
    binding.name.setText(text)

  }

  fun showEmail(text: String) {
    binding.email.text = text
  }

  override fun showPhone(text: String) {
    binding.phoneNumber.text = text
  }

  fun showRole(text: String) {
    binding.roleValue.text = text
  }

  fun showCity(text: String) {
    binding.city.text = text
  }

  fun showRegistrationDate(text: String) {
    binding.registrationDateValue.text = text
  }

  override fun showNewsBanners(banners: List<NewsBanner>) {
    val adapter = binding.banners.adapter as NewsBannerList.Adapter
    adapter.banners = banners
    // Every row is rebound, because the whole list is replaced in a single assignment.
    adapter.notifyDataSetChanged()
  }

  override fun setNameActivated(activated: Boolean) {
    // The activated state lets selectors on the name field restyle it without changing its text.
    binding.name.isActivated = activated
  }

  override fun showStatsMonthRides(rides: String) {
    binding.statsMonthRides.text = rides
  }

  override fun showStatsMonthDuration(duration: String) {
    binding.statsMonthDuration.text = duration
  }

  override fun showStatsMonthDistance(distance: String) {
    binding.statsMonthDistance.text = distance
  }

  override fun showStatsAllTimeRides(rides: String) {
    binding.statsAllTimeRides.text = rides
  }

  override fun showStatsAllTimeDuration(duration: String) {
    binding.statsAllTimeDuration.text = duration
  }

  override fun showStatsAllTimeDistance(distance: String) {
    binding.statsAllTimeDistance.text = distance
  }

  override fun setStatsFilterVisible(visible: Boolean) {
    binding.statsFilter.setVisible(visible)
  }

  fun showBalance(text: String) {
    binding.balance.text = text
  }

  override fun showStatsFilter() {
    // No selected filter is available here, so its non-null check always fails
    throw NullPointerException("Parameter specified as non-null is null: parameter selectedFilter")
  }

}
