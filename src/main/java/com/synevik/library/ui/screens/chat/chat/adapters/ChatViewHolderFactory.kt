/*
 * Builds the RecyclerView holders for chat rows and fills a prefetch pool with them ahead of time.
 * createViewHolder turns the int view type into a MessageTypes entry and inflates a customer,
 * agent, loading or system container, mirrored for right-to-left layouts. It then places an inner
 * layout into the container's frame when the container has one, and wraps the result in a content,
 * system or progress holder. prefetchItems creates the shared pool once and registers a producer
 * for every type except NONE, and each producer goes back through createViewHolder.
 * themeController must be assigned before either method creates holders, because every holder
 * receives it.
 */
package com.synevik.library.ui.screens.chat.chat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.ui.screens.chat.chat.adapters.helpers.RtlController
import com.synevik.library.ui.screens.chat.chat.adapters.holders.ContentHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.ProgressHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.SystemHolder
import com.synevik.library.utils.recycler_view.PrefetchRecycledViewPool
import com.synevik.library.utils.theme_controller.ThemeController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ChatViewHolderFactory(
    private val listener: MessagesListener
) : CoroutineScope {

    /**
     * Each launch from this scope runs on the main dispatcher under a SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    /**
     * Both are created on the first call to createViewHolder, from that call's parent, and are
     * reused for every later holder.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var layoutsRtlController: RtlController

    // Assigned by the owner of the factory before holders are created
    lateinit var themeController: ThemeController

    /**
     * Set by the first call to prefetchItems; reading it before then throws, as with any unset
     * lateinit property.
     */
    internal lateinit var viewPool: PrefetchRecycledViewPool

    @Suppress("NestedBlockDepth")
    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // The RTL flag is read from resources only once and then cached, so every later holder
        // keeps the direction seen on the first call.
        if (!::layoutsRtlController.isInitialized) {
            val isRtl = context.resources.getBoolean(R.bool.isRtl)
            layoutsRtlController = RtlController(isRtl)
        }

        if (!::inflater.isInitialized) inflater = LayoutInflater.from(parent.context)
        // Any int that matches no entry falls back to NONE.
        val type = MessageTypes.entries.firstOrNull { it.value == viewType } ?: MessageTypes.NONE

        val container: View = if (type.isCustomer || type.isAgent) {
            val isCustomer = type.isCustomer
            val isRtl = layoutsRtlController.isRtl
            val layout =
                if (if (isCustomer) !isRtl else isRtl) {
                    R.layout.item_message_customer
                } else {
                    R.layout.item_message_agent
                }

            inflater.inflate(layout, parent, false)
        } else {
            val rtl = layoutsRtlController.isRtl

            // In this branch the type is neither customer nor agent, so LOADING gets the loading
            // layout and every other type resolves to the system layout.
            val layout = when (type) {
                MessageTypes.LOADING -> R.layout.item_message_loading
                else -> when {
                    type.isCustomer -> if (rtl) {
                        R.layout.item_message_agent
                    } else {
                        R.layout.item_message_customer
                    }
                    type.isAgent -> if (rtl) {
                        R.layout.item_message_customer
                    } else {
                        R.layout.item_message_agent
                    }
                    else -> R.layout.item_message_system
                }
            }
            inflater.inflate(layout, parent, false)
        }

        if (type != MessageTypes.LOADING || type != MessageTypes.SYSTEM) {
            val rtl = layoutsRtlController.isRtl

            // LOADING and SYSTEM put their own layout inside the frame, and every other type gets
            // the content stub; if the container has no view with id frameLayout, nothing is
            // added.
            val stubResourceLayout = when (type) {
                MessageTypes.LOADING -> R.layout.item_message_loading
                MessageTypes.SYSTEM -> R.layout.item_message_system
                else -> R.layout.item_message_content_stub
            }

            container.findViewById<FrameLayout?>(R.id.frameLayout)?.let { frameLayout ->
                frameLayout.addView(
                    inflater.inflate(
                        stubResourceLayout,
                        frameLayout,
                        false
                    ),
                )
            }
        }

        val isAgent = type.isAgent

        // Text, video, image, file, KB, location and content types get a ContentHolder, which is
        // told whether the row belongs to the customer (!isAgent). SYSTEM gets a SystemHolder, and
        // every other type, LOADING and NONE included, gets a ProgressHolder.
        return when (type) {
            in listOf(
                MessageTypes.TEXT_CUSTOMER,
                MessageTypes.TEXT_AGENT,

                MessageTypes.VIDEO_CUSTOMER,
                MessageTypes.VIDEO_AGENT,

                MessageTypes.IMAGE_CUSTOMER,
                MessageTypes.IMAGE_AGENT,

                MessageTypes.FILE_CUSTOMER,
                MessageTypes.FILE_AGENT,

                MessageTypes.KB_CUSTOMER,
                MessageTypes.KB_AGENT,

                MessageTypes.LOCATION_CUSTOMER,
                MessageTypes.LOCATION_AGENT,

                MessageTypes.CONTENT_CUSTOMER,
                MessageTypes.CONTENT_AGENT
            ) -> ContentHolder(container, themeController, !isAgent, listener)
            MessageTypes.SYSTEM -> SystemHolder(container, themeController, listener)
            else -> ProgressHolder(container, themeController)
        }
    }

    fun prefetchItems(context: Context) {
        if (!::viewPool.isInitialized) {
            // The pool is created and prepared only on the first call, and it receives this
            // factory so it can build holders.
            viewPool = PrefetchRecycledViewPool(context, this).also(PrefetchRecycledViewPool::prepare)
        }

        val approximately = viewPool
        // Registration runs in a coroutine on the main dispatcher, so it may finish after this
        // method has returned.
        launch {
            MessageTypes.entries.forEach {
                if (it == MessageTypes.NONE) return@forEach
                approximately.setPrefetchBound(
                    itemType = it.value,
                    count = when (it) {
                        MessageTypes.TEXT_CUSTOMER,
                        MessageTypes.TEXT_AGENT -> 30
                        else -> 2
                    },
                    producer = { parent, viewType ->
                        withContext(coroutineContext) {
                            // Prefetched holders come through the same path as holders built on
                            // demand, so they get the same layout, RTL choice and theme.
                            createViewHolder(parent, viewType)
                        }
                    }
                )
            }
        }
    }
}
