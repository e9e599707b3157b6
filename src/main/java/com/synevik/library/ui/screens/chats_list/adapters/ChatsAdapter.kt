/*
 * Binds a list of chats to rows. submit replaces the whole list. Each bind looks up the chat's
 * agent and draft in the agents and drafts maps, then picks the title, text, time, unread badge
 * and avatar, and sends a tap to the listener. The maps are plain properties, so assigning new
 * agents or drafts redraws nothing until submit or another notify call rebinds the rows. Colours
 * come from ThemeModel, except the text colour, which is read from the ThemeController at every
 * bind.
 */
package com.synevik.library.ui.screens.chats_list.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.databinding.ItemHcChatBinding
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.formatTime
import com.synevik.library.utils.extensions.loadAvatar
import com.synevik.library.utils.theme_controller.ThemeController
import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * The customer's chats: the agent, the last message, its time and the unread count.
 */
class ChatsAdapter(
    private val context: Context,
    private val theme: ThemeModel,
    private val themeController: ThemeController,
    private val chatClick: Listener,
) : RecyclerView.Adapter<ChatsAdapter.Holder>() {

    /** Colours of the tags, chips and progress of the list. */
    class ThemeModel(
        val tagColorBackground: Int,
        val tagBackground: Int,
        val tagBackgroundActivated: Int,
        val dateChip: Int,
        val dateChipSelected: Int,
        val statusChip: Int,
        val progressViewsColor: Int,
        val progressViewsBackgroundColor: Int,
    )

    fun interface Listener {
        fun onChatClick(chat: ChatData)
    }

    /**
     * The backing list is public and mutable, so a change made to it directly needs a notify call
     * before it shows.
     */
    val items = arrayListOf<ChatData>()

    /** Agents by id, for the names and avatars of the chats. */
    var agents: Map<Int, HcUserModel> = emptyMap()

    /** Drafts by chat id, shown in place of the last message. */
    var drafts: Map<Int, String?> = emptyMap()

    /**
     * Copies the chats in and redraws every row; an empty list clears the screen.
     */
    fun submit(chats: List<ChatData>) {
        items.clear()
        items.addAll(chats)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemHcChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chat = items[position]
        val agent = agents[chat.agentID]
        val textColor = themeController.theme.getColor("chatArea.incomingBubbleTextColor")
        with(holder.binding) {
            // A chat whose agentID is not a key of agents gets the fallback title built from its
            // own id.
            title.text = agent?.name ?: context.getString(R.string.hc_chat_number, chat.id)
            title.setTextColor(textColor)
            val draft = drafts[chat.id]
            // A non-blank draft wins. Otherwise the text is the last message's text, then its
            // first part as a string, then an empty string when there is no last message.
            message.text = if (!draft.isNullOrBlank()) context.getString(R.string.hc_chat_draft, draft)
                else chat.lastMessage?.text ?: chat.lastMessage?.parts?.firstOrNull()?.toString().orEmpty()
            message.setTextColor(textColor)
            // Falls back to the chat's updatedAt when the chat has no last message.
            time.text = formatTime(chat.lastMessage?.createdAt ?: chat.updatedAt)
            time.setTextColor(theme.progressViewsColor)
            // A count of zero or less hides the badge.
            unread.visibility = if (chat.unreadCount > 0) View.VISIBLE else View.GONE
            unread.text = chat.unreadCount.toString()
            unread.setTextColor(contrastColor(theme.tagColorBackground))
            // A very large corner radius rounds both ends of the badge, whatever width the count
            // gives it.
            unread.background = DrawableBuilder().rectangle().cornerRadius(1000).solidColor(theme.tagColorBackground).build()
            avatar.loadAvatar(agent?.avatar, agent?.name ?: chat.id.toString(), agent?.color ?: theme.statusChip)
            // The lambda captures the chat bound here, so a recycled row reports whichever chat it
            // was last bound to.
            root.setOnClickListener { chatClick.onChatClick(chat) }
        }
    }

    class Holder(val binding: ItemHcChatBinding) : RecyclerView.ViewHolder(binding.root)
}
