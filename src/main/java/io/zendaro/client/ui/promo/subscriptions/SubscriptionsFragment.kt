/*
 * Shows the subscriptions screen as a passive Moxy view: a presenter resolved from Koin calls the
 * SubscriptionsView setters, which write text, visibility, selection and progress into the
 * view-binding widgets, and calls the open methods to navigate to the buy, add-card and cancel
 * dialogs. Input flows the other way: subscribe and cancel button clicks go to the presenter's
 * buyClicks and cancelClicks, and tapping a template card pushes that template into
 * templateClicks. The template list and both description lists reuse their existing child views
 * and only remove or inflate the difference, so repeated updates do not rebuild everything.
 */
package io.zendaro.client.ui.promo.subscriptions

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentSubscriptionsBinding
import by.symezo.scooters.databinding.ItemSubscriptionBinding
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmDialogArgs
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmDialogArgs
import java.io.Serializable
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class SubscriptionsFragment :
  BaseFragment(R.layout.fragment_subscriptions),
  SubscriptionsView {
  private val binding by viewBinding(FragmentSubscriptionsBinding::bind)
  /**
   * Moxy creates the presenter on first access by resolving it from Koin.
   */
  private val presenter by moxyPresenter {
    get<SubscriptionsPresenter>()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(binding.toolbar) {
      toolbar.setTitle(R.string.fragment_subscriptions_toolbar_title)
      toolbar.setNavigationOnClickListener { onToolbarNavigationClicked() }
    }

    with(binding) {
      // The view lifecycle owner is used rather than the fragment because the buttons are
      // recreated with each onViewCreated.
      subscribeButton.clicks().observe(viewLifecycleOwnerOf(this@SubscriptionsFragment), presenter.buyClicks)
      cancelButton.clicks().observe(viewLifecycleOwnerOf(this@SubscriptionsFragment), presenter.cancelClicks)
    }
  }

  private fun onToolbarNavigationClicked() {
    activity?.onBackPressed()
  }

  override fun setState(state: SubscriptionsView.State) {
    with(binding) {
      // The State constant's ordinal is the switcher child index, so the order of the constants
      // must match the order of the switcher's children in the layout.
      stateSwitcher.displayedChild = state.ordinal
    }
  }

  override fun setProgressVisible(visible: Boolean) {
    binding.toolbar.toolbarProgress.setVisible(visible)
  }

  override fun setContentVisible(visible: Boolean) {
    binding.stateSwitcher.setVisible(visible)
  }

  override fun setTemplateList(items: List<SubscriptionsView.SubsTemplate>) {
    val layout = binding.templateListView
    // Surplus cards are trimmed from the end first. For example, 5 cards and 3 items removes 2.
    // When there are more items than cards, the count is negative and repeat does nothing.
    repeat(layout.childCount - items.size) {
      layout.removeViewAt(layout.childCount - 1)
    }
    // After trimming, childCount is at most items.size, so every remaining card has an item to
    // rebind.
    layout.children.forEachIndexed { index, view ->
      ItemSubscriptionBinding.bind(view).bindTemplate(items[index])
    }
    (layout.childCount..items.lastIndex).forEach { index ->
      val promoBinding = ItemSubscriptionBinding.bind(
        layoutInflater.inflate(
          R.layout.item_subscription,
          layout,
          false
        )
      )
      promoBinding.bindTemplate(items[index])
      // Missing cards are appended in item order. For example, 3 cards and 5 items creates indices
      // 3 and 4. The range is empty when the existing cards already cover the list.
      layout.addView(promoBinding.rootCard)
    }
    
    with(binding.templateListView) {
      val params = layoutParams as FrameLayout.LayoutParams
      // Up to two templates are centered horizontally, more keep the default gravity
      params.gravity = if (items.size > 2) FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY else Gravity.CENTER_HORIZONTAL
      // The params are assigned back so that the view applies the changed gravity.
      this.layoutParams = params
    }
  }

  private fun ItemSubscriptionBinding.bindTemplate(template: SubscriptionsView.SubsTemplate) {
    with(template) {
      priceText.text = price
      titleText.text = duration
      // Selection is shown only through the card's activated state.
      rootCard.isActivated = isSelected
      // The listener captures this template, and rebinding a reused card replaces it, so a tap
      // always reports the item last bound to that card.
      rootCard.setOnClickListener { presenter.templateClicks.accept(this) }
    }
  }

  override fun setActiveSubsDescriptions(items: List<String>) {
    val layout = binding.contentLayout
    layout.fillLinearLayout(items)
  }

  override fun setTemplateFreeProlongTerms(text: String) {
    binding.freeProlongationTerms.text = text
  }

  override fun setTemplateFreeProlongTermsVisible(visible: Boolean) {
    binding.freeProlongationTerms.setVisible(visible)
  }

  override fun setActiveSubsFreeProlongVisible(visible: Boolean) {
    binding.freeProlongationGroup.setVisible(visible)
  }

  override fun setTemplateDescriptions(items: List<String>) {
    val layout = binding.buttonsLayout
    layout.fillLinearLayout(items)
  }

  /**
   * This uses the same reuse scheme as the template list. Children past items.size are removed,
   * TextViews are inflated for any shortfall, and each text is then set by index. For example, 4
   * children and 2 items removes 2, while 1 child and 3 items inflates 2. Every child must be a
   * TextView, or the casts fail.
   */
  private fun LinearLayout.fillLinearLayout(items: List<String>) {
    val views = children.toList()
    views.drop(items.size).forEach {
      removeView(it)
    }
    repeat(items.size - childCount) {
      val view = layoutInflater.inflate(R.layout.item_text_benefit, this, false)
      addView(view as TextView)
    }
    children.forEachIndexed { index, view ->
      (view as TextView).text = items[index]
    }
    // Either description list resets the scroll position to the top after it changes.
    binding.scrollView.scrollTo(0, 0)
  }

  override fun setActiveSubsNextPayPrice(text: String) {
    binding.descriptionText.text = text
  }

  override fun setActiveSubsExpirationText(text: String) {
    binding.activeSubsExpiration.text = text
  }

  override fun setActiveSubsExpirationVisible(visible: Boolean) {
    binding.activeSubsExpiration.setVisible(visible)
  }

  override fun setActiveSubsFreeProlongText(text: String) {
    binding.periodText.text = text
  }

  /**
   * The same value drives both the slider and the icon's horizontal weight in planCard, so the two
   * always show the same proportion.
   */
  override fun setActiveSubsFreeProlongProgress(w: Float) {
    with(binding.slider) {
      value = w
    }
    // The current planCard constraints are cloned so that only the icon weight changes when they
    // are reapplied.
    val constraints = ConstraintSet().apply {
      clone(binding.planCard)
      setHorizontalWeight(binding.icon.id, w)
    }
    with(binding.planCard) {
      constraints.applyTo(this)
      // After applying, the layout's stored constraint set is cleared and a new layout pass is
      // requested.
      setConstraintSet(null)
      requestLayout()
    }
  }

  override fun setCancelSubsVisible(visible: Boolean) {
    binding.cancelButton.setVisible(visible)
  }
  
  override fun setActiveSubsNextPayVisible(visible: Boolean) {
    binding.nextPaymentGroup.setVisible(visible)
  }
  
  override fun setActiveSubsNextPayDate(text: String) {
    binding.footerText.text = text
  }
  
  override fun setActiveSubsFreeProlongTextActivated(activated: Boolean) {
    binding.periodText.isActivated = activated
  }

  override fun openBuyConfirmation(template: PromoTemplate) {
    AppLog.logDebug("[Subscriptions] Open 'BuyConfirmation' screen")
    // The template is packed into a bundle by the dialog's generated args class.
    navigateSafe(
      R.id.action_subscriptions_to_buy_confirm,
      BuyPromoConfirmDialogArgs(template).toBundle()
    )
  }

  override fun openAddCard() {
    AppLog.logDebug("[Subscriptions] Open 'Add Card' screen")
    navigateSafe(R.id.action_subscriptions_to_add_card, null)
  }
  
  override fun openCancelConfirmation(promo: Promo) {
    AppLog.logDebug("[Subscriptions] Open 'Cancel Confirmation' screen")
    CancelSubscriptionConfirmDialogArgs(promo)
    val bundle = Bundle()
    // The bundle is built by hand under the key "promo". Promo is stored as a Parcelable if it
    // implements Parcelable, otherwise as a Serializable. If it is neither, an
    // UnsupportedOperationException is thrown before navigating.
    if (Parcelable::class.java.isAssignableFrom(Promo::class.java)) {
      bundle.putParcelable("promo", promo)
    } else {
      if (!Serializable::class.java.isAssignableFrom(Promo::class.java)) {
        throw UnsupportedOperationException(
          Promo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      bundle.putSerializable("promo", promo as Serializable)
    }
    navigateSafe(R.id.action_subscriptions_to_cancel_confirm, bundle)
  }
}
