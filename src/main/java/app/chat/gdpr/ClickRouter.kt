/*
 * Routes clicks from many unrelated views and screens through one View.OnClickListener. The
 * integer ctx, fixed at construction, picks a branch, which casts target to the type that branch
 * expects and calls a handler on it. The pairing of ctx and target must match: a wrong pairing
 * only fails with ClassCastException when the view is clicked, not when the listener is built.
 * Values 0 through 27 have their own branches, and every other value, including negatives, falls
 * through to the final RadarFragment branch.
 */
package app.chat.gdpr

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.gapps.library.api.models.video.VideoPreviewModel
import com.google.android.material.datepicker.MaterialDatePicker
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.chat.chat.adapters.holders.base.BaseHolder
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.cancel_popup.HcBottomPopupView
import com.synevik.library.utils.extensions.ContextExt
import com.synevik.library.utils.extensions.ViewKt
import com.synevik.library.utils.locale_picker.KbLocalePickerDialog
import com.synevik.library.utils.views.HCBrandingView
import com.synevik.library.utils.views.HCSmoothCheckBox
import com.synevik.library.utils.views.chat_bot_views.NumericKeyboard
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.views.messages.HcArticlePartView
import com.synevik.library.utils.views.messages.HcStoryPartView
import com.synevik.library.utils.views.navigation.HcBottomNavigation
import animation.CheckBoxAnimatorListener
import animation.CheckBoxDelayedAction
import io.zendaro.client.common.ext.accept
import io.zendaro.client.common.ext.acceptUnit
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.MainActivity
import io.zendaro.client.ui.account.AccountFragment
import io.zendaro.client.ui.account.edit.EditAccountFragment
import io.zendaro.client.ui.common.NoInternet
import io.zendaro.client.ui.map.lowbalance.LowWalletBalanceDialog
import io.zendaro.client.ui.news.NewsFragment
import io.zendaro.client.ui.news.details.NewsDetailsFragment
import io.zendaro.client.ui.payment.PaymentCardsAdapter
import io.zendaro.client.ui.payment.mobile.TopUpWalletMobileFragment
import io.zendaro.client.ui.promo.certificates.CertificatesFragment
import io.zendaro.client.ui.promo.certificates.PromoActivatedDialog
import io.zendaro.client.ui.promo.packages.PackagesFragment
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsFragment
import io.zendaro.client.ui.radar.RadarFragment

/** Shared click listener; [ctx] selects what is done with [target]. */
class ClickRouter(
    val ctx: Int,
    val target: Any,
) : View.OnClickListener {
    /**
     * Most branches ignore the clicked view v. Only the numeric keyboard branch reads its type and
     * text, the two link branches read its alpha, and the navigation branch reads its tag.
     */
    override fun onClick(v: View) {
        when (ctx) {
            0 -> (target as PreChatFormAdapter.Listener).a()
            1 -> (target as BaseHolder).w.c()
            2 -> (target as MediaAdapter.Listener).a()
            3 -> {
                val popupView = target as HcBottomPopupView
                ViewKt.b(popupView, 100L)
                val handler = popupView.a
                // Passing null removes every pending callback and message on this handler, so
                // nothing queued earlier runs after the click.
                handler.removeCallbacksAndMessages(null)
                handler.removeCallbacks(popupView.b)
            }
            4 -> (target as KbLocalePickerDialog).dismiss()
            5 -> {
                val box = target as HCSmoothCheckBox
                // box.s is read only after toggle() has run, so any change toggle makes to it
                // decides which animation branch runs below.
                box.toggle()
                box.t = false
                box.i = 0.0f
                if (box.s) {
                    val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
                    // This is two thirds of box.m, computed as m / 3 and then * 2. For m = 300 the
                    // fade lasts 200 ms, so it ends before the full-length scale animation.
                    animator.duration = (box.m / 3 * 2).toLong()
                    animator.interpolator = LinearInterpolator()
                    animator.addUpdateListener(CheckBoxAnimatorListener(box, 2))
                    animator.start()
                    // The scale goes down to 0.8 and back to 1.0 over the whole of box.m.
                    val scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
                    scaleAnimator.duration = box.m.toLong()
                    scaleAnimator.interpolator = LinearInterpolator()
                    scaleAnimator.addUpdateListener(CheckBoxAnimatorListener(box, 3))
                    scaleAnimator.start()
                    // Both animators have finished by box.m, so the delayed action starts only
                    // after the animation is done. The else branch posts no such action.
                    box.postDelayed(CheckBoxDelayedAction(box, 1), box.m.toLong())
                } else {
                    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    animator.duration = box.m.toLong()
                    animator.interpolator = LinearInterpolator()
                    animator.addUpdateListener(CheckBoxAnimatorListener(box, 0))
                    animator.start()
                    val scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
                    scaleAnimator.duration = box.m.toLong()
                    scaleAnimator.interpolator = LinearInterpolator()
                    scaleAnimator.addUpdateListener(CheckBoxAnimatorListener(box, 1))
                    scaleAnimator.start()
                }
            }
            6 -> {
                val keyboard = target as NumericKeyboard
                // ImageView and TextView are unrelated classes, so a view matches at most one
                // branch. A key with null text sends an empty string, and views of any other type
                // only get the haptic feedback.
                if (v is TextView) {
                    val listener = keyboard.q
                    if (listener != null) {
                        listener.a(v.text?.toString() ?: "")
                    }
                } else if (v is ImageView) {
                    val listener = keyboard.q
                    if (listener != null) {
                        listener.r()
                    }
                }
                // The feedback runs even when keyboard.q is null, so a key press always gives
                // feedback whether or not a listener is attached.
                v.performHapticFeedback(1)
            }
            7 -> {
                val picker = target as MaterialDatePicker<*>
                // X's enabled state is updated before A is toggled and the redraw calls run.
                picker.X.isEnabled = picker.O7().d1()
                picker.A.toggle()
                // p flips between 1 and 0. Any value other than 1 becomes 1, so p = 2 gives 1.
                picker.p = if (picker.p == 1) 0 else 1
                picker.S7(picker.A)
                picker.R7()
            }
            8 -> {
                val listener = (target as HcChatsListFragment).g
                // With no listener set, the click does nothing.
                if (listener != null) {
                    // Only the sixth argument is passed; the mask leaves the others at their defaults.
                    HcChatsListFragment.Listener.DefaultImpls.a(
                        listener, null, null, false, false, false, true, false,
                        null, null, false, 0, 2015
                    )
                }
            }
            9 -> {
                val brandingView = target as HCBrandingView
                // The link opens only when the clicked view is fully opaque, compared exactly. At
                // alpha 0.5, for example during a fade, the click is ignored.
                if (v.alpha == 1.0f) {
                    ContextExt.k(
                        brandingView.context,
                        "https://synevik.com/?utm_source=hc-android-sdk&utm_medium=referral&utm_campaign=chat-link"
                    )
                }
            }
            10 -> {
                val activity = target as SyneVikMainActivity
                // The same exact alpha check as the branding view, but here the activity itself is
                // the context for opening the link.
                if (v.alpha == 1.0f) {
                    ContextExt.k(
                        activity,
                        "https://synevik.com/?utm_source=hc-android-sdk&utm_medium=referral&utm_campaign=chat-link"
                    )
                }
            }
            11 -> {
                val articleView = target as HcArticlePartView
                val listener = articleView.r
                // A missing listener makes the click a no-op. Otherwise the view's u value is
                // passed through unchanged.
                if (listener != null) {
                    listener.y(articleView.u)
                }
            }
            12 -> {
                val storyView = target as HcStoryPartView
                val listener = storyView.r
                if (listener != null) {
                    // The model is taken from the builder's a field and filled in directly. Fields
                    // a and f both receive u.b().
                    val builder = VideoPreviewModel.Builder(0)
                    val model = builder.a
                    // Each read from u falls back to an empty string or 0 when u is null, so a
                    // model is still sent to the listener.
                    model.a = storyView.u?.b() ?: ""
                    model.g = storyView.u?.c() ?: 0
                    model.h = storyView.u?.a() ?: 0
                    model.f = storyView.u?.b() ?: ""
                    listener.c(model)
                }
            }
            // The tag is passed as it stands and may be null if none was set on the view.
            13 -> (target as HcBottomNavigation).setSelected(v.tag)
            14 -> (target as HcInputView).p.requestFocus()
            15 -> (target as MainActivity).presenter.retryInput.accept(Unit)
            16 -> (target as AccountFragment).goBack()
            17 -> (target as EditAccountFragment).goBack()
            18 -> (target as NoInternet.ViewModel).tryAgainClicks().acceptUnit()
            19 -> {
                val dialog = target as LowWalletBalanceDialog
                // The log line is written before the wallet is opened.
                AppLog.log("[Modal][NotEnoughMoney] Click 'To wallet' button")
                dialog.presenter.viewState.openWallet()
            }
            20 -> (target as NewsFragment).goBack()
            21 -> (target as NewsDetailsFragment).goBack()
            22 -> (target as PaymentCardsAdapter).addCardClicks.acceptUnit()
            23 -> (target as TopUpWalletMobileFragment).goBack()
            24 -> (target as CertificatesFragment).goBack()
            25 -> (target as PromoActivatedDialog).close()
            26 -> (target as PackagesFragment).goBack()
            27 -> (target as SubscriptionsFragment).goBack()
            else -> (target as RadarFragment).goBack()
        }
    }
}
