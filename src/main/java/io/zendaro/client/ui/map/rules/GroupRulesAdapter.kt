/*
 * Builds one pager page per rule and links each page's buttons to the relays it was given. Each
 * page is inflated from a single layout whose required children are checked in a fixed order; the
 * first one missing ends the call with an exception naming it. A page's root view doubles as the
 * pager's key object, so removing and matching pages works by that same view. The wallet link
 * appears only on the last page, while every page's proceed button and wallet link push Unit into
 * their relays.
 */
package io.zendaro.client.ui.map.rules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.models.Rule
import io.reactivex.rxjava3.functions.Consumer

class GroupRulesAdapter(
        private val layoutInflater: LayoutInflater,
        private val rules: List<Rule>,
        onProceedClick: PublishRelay<Unit>,
        onWalletClick: PublishRelay<Unit>
) : PagerAdapter() {

    /**
     * Kept only as Consumer, so the adapter can push clicks into the relays but cannot subscribe
     * to them.
     */
    @JvmField val onProceedClick: Consumer<Unit> = onProceedClick
    @JvmField val onWalletClick: Consumer<Unit> = onWalletClick

    /**
     * An empty rules list gives zero pages, so instantiateItem is never called.
     */
    override fun getCount() = rules.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
       // obj is the root view returned by instantiateItem, so the cast holds for pages this
       // adapter made.
       container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity holds because instantiateItem returns the page view itself as its key.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rule = rules[position]
        // The last argument false defers attaching; the root is added to the container only after
        // every check passes.
        val view = layoutInflater.inflate(2131624109, container, false)

        // Every required child view is checked; the id of the first missing one is reported
        var missingId = 2131427607
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131427607) != null) {
            missingId = 2131427724
            val title = ViewBindings.findChildViewById<TextView>(view, 2131427724)
            if (title != null) {
                missingId = 2131427863
                if (ViewBindings.findChildViewById<FrameLayout>(view, 2131427863) != null) {
                    missingId = 2131428409
                    val proceedButton = ViewBindings.findChildViewById<Button>(view, 2131428409)
                    if (proceedButton != null) {
                        missingId = 2131428736
                        val message = ViewBindings.findChildViewById<TextView>(view, 2131428736)
                        if (message != null) {
                            missingId = 2131428763
                            val image = ViewBindings.findChildViewById<ImageView>(view, 2131428763)
                            if (image != null) {
                                missingId = 2131428870
                                val wallet = ViewBindings.findChildViewById<TextView>(view, 2131428870)
                                if (wallet != null) {
                                    // Throws ClassCastException if the layout root is not a
                                    // ConstraintLayout.
                                    val root = view as ConstraintLayout
                                    // The position is appended to the tag, so page 1 is tagged
                                    // ENCHANTED_VIEWPAGER_POSITION1.
                                    root.tag = "ENCHANTED_VIEWPAGER_POSITION$position"
                                    image.setImageResource(rule.imageRes)
                                    title.setText(rule.titleRes)
                                    message.setText(rule.message)
                                    proceedButton.setText(rule.buttonRes)
                                    proceedButton.setOnClickListener { onProceedClick.accept(Unit) }
                                    // With two rules only position 1 shows the wallet link; with
                                    // one rule, position 0 shows it.
                                    wallet.setVisible(position == (rules.size - 1))
                                    wallet.setOnClickListener { onWalletClick.accept(Unit) }
                                    container.addView(root)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the first check that failed, so the message names that view's
        // resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
