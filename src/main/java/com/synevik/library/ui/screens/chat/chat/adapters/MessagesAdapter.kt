/*
 * Shows the chat messages plus an optional trailing loading row, and hands holder creation to
 * ChatViewHolderFactory. updateMessages replaces the message list by diffing the old contents
 * against the new ones and dispatching the changes. mergeMessages reconciles incoming messages
 * with the current ones before it calls updateMessages. setLoading adds or removes the extra row
 * at index messages.size, and getItemCount and getItemViewType account for that row too. As a
 * MarginItemDecoration.Listener, the adapter also supplies per-row spacing based on each message's
 * type and grouping position.
 */
package com.synevik.library.ui.screens.chat.chat.adapters

import com.synevik.library.utils.uri.Link

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.ui.screens.chat.chat.adapters.holders.ProgressHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.SystemHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.base.BaseHolder
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.diff_utils.MessagesListDiffUtilCallback
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.setLinkClickListeners
import com.synevik.library.utils.views.divider.MarginItemDecoration

class MessagesAdapter(
    private val parent: ViewGroup,
    private val extraTopPadding: Boolean,
    private val chatViewHolderFactory: ChatViewHolderFactory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MarginItemDecoration.Listener {

    /**
     * Positions from 0 up to size map directly to this list; when the loading row is shown, it
     * sits at index size.
     */
    internal val messages = arrayListOf<MessageModel>()
    private var loading = false

    /**
     * Notifies an insert or a removal at messages.size, which is the loading row's slot, only when
     * the flag actually changes; setting the same value again sends no notification.
     */
    fun setLoading(h: Boolean) {
        if (loading != h) {
            loading = h

            if (h) {
                notifyItemInserted(messages.size)
            } else {
                notifyItemRemoved(messages.size)
            }
            return
        }

        if (h && loading != h) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Each incoming message that matches an existing one is merged in place in a copy of the list,
     * and the item right after it has its grouping position reset to NONE. Unmatched messages go
     * in front of the existing items. For example, with current [A, B] and incoming [A2, C], A is
     * merged with A2 and B's position becomes NONE. The result is [C, A, B], and A's position is
     * then reset because A sits at index 1.
     */
    fun mergeMessages(areNeighbours: Boolean, messages: List<MessageModel>) {
        val newItems = mutableListOf<MessageModel>()
        val currentItems = this.messages
            .let(::ArrayList)

        test@ for (message in messages) {
            // Matching runs against the live list, whose indices stay the same in the copy because
            // a match only replaces an item; -1 means no match, so the message is treated as new.
            val index = findMatchingIndex(message, this.messages, areNeighbours)
            if (index in 0..itemCount) {
                currentItems[index] = currentItems[index].mergeWith(message)
                resetPositionAt(index + 1, currentItems)
                continue@test
            }

            newItems.add(message)
        }

        // With nothing new, only the in-place merges are diffed and dispatched.
        if (newItems.isEmpty()) {
            updateMessages(currentItems)
            return
        }

        val merged = ArrayList<MessageModel>().apply {
            addAll(newItems)
            addAll(currentItems)
        }
        resetPositionAt(1, merged)
        updateMessages(merged)
    }

    /**
     * The diff has to be computed while the old contents are still in place. The list must already
     * hold the new contents when the dispatch makes RecyclerView rebind rows.
     */
    fun updateMessages(messages: List<MessageModel>) {
        val diffResult = messages
            .let { DiffUtil.calculateDiff(MessagesListDiffUtilCallback(this.messages, it)) }

        this.messages.clear()
        this.messages.addAll(messages)

        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * Positions with no message, such as the loading row, and all system rows get no top margin.
     * Rows grouped as MIDDLE or LAST get 3dp, and any other row gets 10dp.
     */
    override fun getTopMargin(position: Int): Int {
        val message = try {
            messages.getOrNull(position)
        } catch (e: Exception) {
            null
        } ?: return 0
        if (message.type == MessageTypes.SYSTEM) return 0

        return with(parent.context) {
            if (message.position == HCPosition.MIDDLE || message.position == HCPosition.LAST) {
                dpToPx(3)
            } else {
                dpToPx(10)
            }
        }
    }

    override fun getLeftMargin(position: Int): Int {
        return 0
    }

    override fun getRightMargin(position: Int): Int {
        return 0
    }

    /**
     * Only position 0 gets a bottom margin: 28dp when extraTopPadding is set and 10dp otherwise.
     */
    override fun getBottomMargin(position: Int): Int {
        with(parent.context) {
            if (extraTopPadding && position == 0) {
                return dpToPx(28)
            }

            if (!extraTopPadding && position == 0) {
                return dpToPx(10)
            }
        }
        return 0
    }

    override fun getItemCount(): Int = messages.size + (if (loading) 1 else 0)

    /**
     * While loading, the last position is always the loading row; any position without a message
     * returns NONE.
     */
    override fun getItemViewType(position: Int): Int {
        if (loading && position == itemCount - 1) return MessageTypes.LOADING.value
        return messages.getOrNull(position)?.type?.value ?: MessageTypes.NONE.value
    }

    /**
     * Progress rows only take the theme's indicator color. Other BaseHolder rows bind the message
     * together with its first-in-day flag and grouping position. A position with no message binds
     * nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressHolder -> holder.progressIndicator
                ?.setIndicatorColor(holder.themeController.theme.getColor("chatArea.progressViewsColor"))
            else -> messages
                .getOrNull(position)
                ?.let { message ->
                    if (holder is SystemHolder) {
                        val textView = holder.textView
                        // Only taps on Link instances are forwarded, with null for the other two
                        // arguments; long clicks and press changes are ignored.
                        textView.setLinkClickListeners(
                            onLinkClick = { link -> (link as? Link)?.let { holder.listener.onLinkClicked(it, null, null) } },
                            onLinkLongClick = { },
                            onPressChanged = { }
                        )

                        // The text comes from the first part when that part is a System part, and
                        // falls back to message.text otherwise.
                        val part = message.parts.firstOrNull()
                        val systemPart = part as? MessagePart.System
                        val value = systemPart?.value ?: message.text

                        textView.text = value
                        textView.setTextColor(holder.themeController.theme.getColor("chatArea.systemMessageColor"))
                    } else if (holder is BaseHolder) {
                        holder.bindMessage(message, message.isFirstInDay, message.position)
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return chatViewHolderFactory.createViewHolder(parent, viewType)
    }

    companion object {

        /**
         * Scans the list in order and returns the first index whose item shares a valid server id
         * or a non-blank local id with the model. When areNeighbours is set and both the model and
         * the item at index 0 are pending, index 0 also matches, and it wins over any later exact
         * match. Returns -1 when nothing matches.
         */
        private fun findMatchingIndex(
            model: MessageModel,
            list: List<MessageModel>,
            areNeighbours: Boolean
        ): Int {
            list.forEachIndexed { index, item ->
                val sameIds = isValidId(item.id) && item.id == model.id

                val sameLocalIds = item.localId.isNotBlank() && item.localId == model.localId
                val weakMatch = areNeighbours && item.isPending() && model.isPending()

                when {
                    sameIds || sameLocalIds -> return index
                    weakMatch && index == 0 -> return 0
                }
            }
            return -1 // not found
        }

        /**
         * Swaps the item for a copy whose position is NONE; an index outside the list does
         * nothing.
         */
        private fun resetPositionAt(
            index: Int,
            list: ArrayList<MessageModel>
        ) {
            list.getOrNull(index)?.let { item ->
                val updatedItem = item.copy(position = HCPosition.NONE)
                list.removeAt(index)
                list.add(index, updatedItem)
            }
        }
    }
}
