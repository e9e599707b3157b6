/*
 * Routes a click on any view to one of many handlers chosen by the integer kind, so one listener
 * class can serve many screens. The two values are cast to the types that kind expects. Most kinds
 * hand the second value to a listener, callback, emitter or presenter stream held by the first.
 * Only kinds 8 and 15 use the clicked view itself.
 */
package app.chat.gdpr

import android.view.View
import com.gapps.library.ui.bottom_menu.BottomVideoController
import com.google.android.material.snackbar.Snackbar
import com.synevik.library.databinding.FragmentHcChatsBinding
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.chats_list.c_2
import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter
import com.synevik.library.ui.screens.file_picker.models.MediaFile
import com.synevik.library.ui.screens.knowledge_base.article.a_2
import com.synevik.library.ui.screens.knowledge_base.categories.details.adapters.CategoriesDetailsAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.utils.bottom_menu.BottomMenuAdapter
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.b
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView
import com.synevik.library.utils.views.messages.HcArticlePartView
import com.synevik.library.utils.views.messages.HcLocationPartView
import com.synevik.library.utils.views.messages.HcMessageView
import com.synevik.library.utils.views.messages.HcStoryPartView
import com.synevik.library.utils.views.messages.HcVideoPartView
import com.synevik.library.utils.views.navigation.HcBottomNavigation
import com.synevik.library.utils.views.toolbar.simple.HcToolbarMenuItem
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple
import io.zendaro.client.common.ext.emit
import io.zendaro.client.common.ext.openLink
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.models.NewsId
import io.zendaro.client.models.PhotoId
import io.zendaro.client.models.RideItem
import io.zendaro.client.ui.banner.NewsBannerList
import io.zendaro.client.ui.news.NewsAdapter
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsFragment
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsView
import io.zendaro.client.ui.report.PhotoAdapter
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import io.zendaro.client.ui.ridehistory.paging.RidesHistoryAdapter

/**
 * The pairing of kind, first and second is fixed at construction and never checked there. Kinds 0
 * to 22 have their own branches, and every other value falls to the else branch.
 */
class ClickDispatcher(
    val kind: Int,
    val first: Any,
    val second: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts without checking, so a kind paired with the wrong objects throws
        // ClassCastException only when the view is clicked.
        when (kind) {
            // The listener receives the item's i field, not the PreChatItem itself.
            0 -> (first as PreChatFormAdapter.Listener).c((second as PreChatItem).i)
            1 -> (first as MediaAdapter.Listener).a(second as MediaFile)
            2 -> (first as CategoriesDetailsAdapter.Listener).a(second as CategoryDetailBlock)
            3 -> (first as CategoriesAdapter.Listener).r0(second as KbCategory)
            4 -> (first as SearchAdapter.Listener).a(second as KbSearchItem)
            // The context comes from the holder's root view. The !! throws NullPointerException
            // when the banner has no link.
            5 -> (first as NewsBannerList.ViewHolder).binding.root.context.openLink((second as NewsBanner).link!!)
            6 -> (first as BottomMenuAdapter.Listener).a(second as BottomMenuDataItem)
            7 -> {
                val selectionView = first as AnswerSelectionView
                val variant = second as MessageModel.AnswerVariant
                // The safe call means the click is silently dropped while b is null.
                selectionView.b?.a(variant)
            }

            8 -> {
                val bar = first as Snackbar
                val listener = second as View.OnClickListener
                // The wrapped listener runs first and receives the original clicked view. Only
                // after it returns is b(1) called on the Snackbar.
                listener.onClick(view)
                bar.b(1)
            }

            9 -> {
                val fragment = first as HcChatsListFragment
                val binding = second as FragmentHcChatsBinding
                // The runnable is posted only when f is non-null, but binding.i.b(100L) runs in
                // either case.
                fragment.f?.let { it.b.post(c_2(fragment, 1)) }
                binding.i.b(100L)
            }

            // Kinds 10, 11 and 14 hold a function as first and call it with the part view passed
            // as second.
            10 -> (first as (HcArticlePartView) -> Unit)(second as HcArticlePartView)
            11 -> (first as (HcLocationPartView) -> Unit)(second as HcLocationPartView)
            12 -> {
                val messageView = first as HcMessageView
                val file = second as MessagePart.File
                // Nothing happens while the message view's b is null.
                messageView.b?.O(file)
            }

            13 -> {
                val messageView = first as HcMessageView
                val videoView = second as HcVideoPartView
                // Only the video view's preview model is passed on, not the view.
                messageView.b?.c(videoView.videoPreviewModel)
            }

            14 -> (first as (HcStoryPartView) -> Unit)(second as HcStoryPartView)
            15 -> {
                val navigation = first as HcBottomNavigation
                val function = second as (Int) -> Unit
                // setSelected receives the raw tag. The next line needs that tag to be an Int, or
                // the cast throws after the selection has already changed.
                navigation.setSelected(view.tag)
                function(view.tag as Int)
            }

            16 -> (first as a_2).invoke(second as KbConfigData.Language)
            17 -> (first as HcToolbarSimple).l((second as HcToolbarMenuItem).a)
            18 -> {
                val adapter: NewsAdapter = first as NewsAdapter
                val news: News = second as News
                // The raw news id is wrapped in NewsId before it is pushed to the adapter's
                // onClick consumer.
                adapter.onClick.accept(NewsId(news.id))
            }

            19 -> (first as SubscriptionsFragment).presenter.subsTemplateClicks.emit(second as SubscriptionsView.SubsTemplate)
            20 -> {
                val adapter = first as PhotoAdapter
                val photo = second as Photo
                // After the debug log, the photo's id is wrapped in PhotoId and passed to
                // addListener.
                AppLog.debug("[PhotoItem] Click 'Remove' button")
                adapter.addListener.invoke(PhotoId(photo.id))
            }

            // Here second is the link text as a String, passed unchanged to the fragment.
            21 -> (first as RidesHistoryDetailsFragment).openWebLink(second as String)
            22 -> (first as RidesHistoryAdapter).onItemClick.emit(second as RideItem)
            else -> {
                val controller = first as BottomVideoController
                val url = second as String
                controller.b?.let { it.a.i8(url) }
            }
        }
    }
}
