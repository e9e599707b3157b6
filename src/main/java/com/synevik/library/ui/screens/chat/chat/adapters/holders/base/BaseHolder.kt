/*
 * Shared base for chat message rows. It looks up the views common to the row layouts once, and
 * bindMessage fills them from a MessageModel in a fixed order: message and sender, edited mark,
 * day header, delivery status, time, bubble corners, avatar, author name, and click handling. The
 * sender is fetched through MessagesListener and kept in currentUser beside currentModel, so
 * callbacks and the click area always see the message bound most recently to this recycled row.
 * Colours come from the ThemeController's colour delegate by dotted key. ContentHolder overrides
 * bindMessage and calls it first.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders.base

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tornelin.widget.AvatarView
import com.synevik.library.R
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.extensions.formatDateCapitalized
import com.synevik.library.utils.extensions.isYesterday
import com.synevik.library.utils.extensions.loadAvatar
import com.synevik.library.utils.extensions.locale
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.HCRoundCornerLayout

abstract class BaseHolder(
        view: View,
        val themeController: ThemeController,
        val author: Boolean,
        val listener: MessagesListener
) : RecyclerView.ViewHolder(view), ThemeController.Listener {

    val timeView: TextView = view.findViewById(R.id.timeView)
    val statusView: View = view.findViewById(R.id.statusView)
    val clickArea: View = view.findViewById(R.id.clickArea)
    val avatarView: AvatarView = view.findViewById(R.id.avatarView)
    val roundCornerLayout: HCRoundCornerLayout = view.findViewById(R.id.roundCornerLayout)
    val avatarFrame: View = view.findViewById(R.id.avatarFrame)
    val bubbleLayout: LinearLayout = view.findViewById(R.id.bubbleLayout)

    val deliveryIcon: AppCompatImageView = view.findViewById(R.id.deliveryIcon)
    val editedIcon: AppCompatImageView = view.findViewById(R.id.editedIcon)
    val timeText: TextView = view.findViewById(R.id.timeText)
    val authorNameText: TextView = view.findViewById(R.id.authorNameText)
    val subtitleText: TextView = view.findViewById(R.id.subtitleText)

    /**
     * Both fields are overwritten on every bind and stay null until the first one.
     */
    var currentModel: MessageModel? = null
    var currentUser: HcUserModel? = null

    open fun bindMessage(model: MessageModel, showTime: Boolean, position: HCPosition) {
        currentModel = model
        val userId = model.userId
        // A null id or one below zero falls back to the current user. For example, userId 42 calls
        // getUserById(42), while userId -1 calls getCurrentUser(). The result may still be null,
        // and later steps handle that with safe calls and defaults.
        currentUser = if (userId != null && userId >= 0) {
            listener.getUserById(userId)
        } else {
            listener.getCurrentUser()
        }

        editedIcon.visibility = if (model.isEdited) View.VISIBLE else View.GONE

        timeView.visibility = if (showTime) View.VISIBLE else View.GONE

        // Today and yesterday get localized words, and any other day gets a capitalized date in
        // the view's locale. When showTime is false the view is hidden and its old text is left in
        // place.
        if (showTime) {
            val time = model.createdAt
            val date = when {
                DateUtils.isToday(time) -> itemView.context.getString(R.string.common_today)
                isYesterday(time) -> itemView.context.getString(R.string.common_yesterday)
                else -> formatDateCapitalized(time, timeView.context.locale)
            }

            timeView.text = date
        }

        deliveryIcon.visibility = if (author) View.VISIBLE else View.GONE

        if (author) {
            // The first matching branch wins. A highlighted message shows the error icon even if
            // its id is invalid. A message without a valid id that is not local shows the clock.
            // Otherwise non-private messages show read or delivered, and private ones get 0,
            // meaning no icon.
            val deliveryIconRes = when {
                model.highlighted -> R.drawable.ic_hc_status_error

                !isValidId(model.id) && !model.isLocal -> R.drawable.ic_hc_status_clock

                !model.isPrivate -> when {
                    model.isRead -> R.drawable.ic_hc_status_read

                    !model.isRead -> R.drawable.ic_hc_status_delivered

                    else -> 0
                }

                else -> 0
            }
            // The tint is set whether or not an icon was chosen: red for highlighted messages,
            // otherwise the time text colour at half opacity. SRC_IN makes only the icon's shape
            // take the colour.
            deliveryIcon.setColorFilter(
                if (model.highlighted) {
                    PorterDuffColorFilter(ContextCompat.getColor(deliveryIcon.context, R.color.red), PorterDuff.Mode.SRC_IN)
                } else {
                    PorterDuffColorFilter(
                        themeController.colorDelegate.colorFor("chatArea.timeTextColor").withAlpha(0.5f),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            )
            // Clearing the drawable for 0 also keeps a recycled row from showing the previous
            // message's icon.
            if (deliveryIconRes != 0) {
                deliveryIcon.setImageResource(deliveryIconRes)
            } else {
                deliveryIcon.setImageDrawable(null)
            }
        } else {
            // Rows from other senders hide the icon, but still clear it so a reused row carries no
            // stale drawable.
            deliveryIcon.setImageDrawable(null)
        }

        timeText.text = model.formattedTime

        // All four corners are reset to round on every bind and the layout is invalidated so it
        // redraws; the position argument does not change the corners here.
        roundCornerLayout

            .apply {
                setRoundTopLeft(true)
                setRoundTopRight(true)
                setRoundBottomRight(true)
                setRoundBottomLeft(true)
            }
            .also {
                it.invalidate()
            }

        val theme = themeController.theme
        val colorDelegate = themeController.colorDelegate

        // A theme without avatar settings counts as avatars hidden.
        val isAvatarVisible = theme.chatArea.avatarTheme?.isCustomerAvatarVisible ?: false

        // With customer avatars hidden, author rows show the avatar frame and hide the status
        // view. Every other row hides the frame and shows the status view only for MIDDLE and
        // LAST. FIRST and any other position get INVISIBLE, which keeps the space.
        when {
            !isAvatarVisible && author -> {
                statusView.visibility = View.GONE
                avatarFrame.visibility = View.VISIBLE
            }

            else -> {
                avatarFrame.visibility = View.GONE
                when (position) {
                    HCPosition.FIRST -> statusView.visibility = View.INVISIBLE

                    HCPosition.MIDDLE, HCPosition.LAST -> statusView.visibility = View.VISIBLE

                    else -> statusView.visibility = View.INVISIBLE
                }
            }
        }

        // With an avatar URL the fallback is the chat background colour. Otherwise it is the
        // user's own colour when set and nonzero, then the theme placeholder colour, then a fixed
        // ARGB constant. For example, a user with no avatar and color 0 gets the placeholder
        // colour.
        val avatarFallbackColor = when {
            currentUser?.avatar != null -> colorDelegate
                .colorFor("chatArea.backgroundColor")

            currentUser?.color != null && currentUser?.color != 0 -> currentUser?.color!!

            else -> themeController.theme.chatArea.avatarTheme?.placeholderBackgroundColor ?: 0xFF4184F3.toInt()
        }

        val avatarUrl = currentUser?.avatar
        // Missing initials fall back to "?".
        val avatarInitials = currentUser?.initials ?: "?"
        
        // Only SINGLE and LAST rows load an avatar. Other rows clear it, so within a group only
        // the closing row carries one.
        if (position == HCPosition.SINGLE || position == HCPosition.LAST) {
            avatarView.loadAvatar(
                avatarUrl,
                avatarInitials,
                avatarFallbackColor,
            )
        } else {
            avatarView.setImageDrawable(null)
        }

        // The subtitle is hidden on every bind here.
        subtitleText.visibility = View.GONE

        authorNameText.run {
            setTextColor(colorDelegate.colorFor("chatArea.authorNameColor"))
            when {
                author -> {
                    visibility = View.GONE
                }

                !author -> {
                    // Other senders' names appear only when the name is known and the message
                    // opens a group (FIRST or SINGLE). This reads model.groupPosition, not the
                    // position argument. The text is set even when the view is hidden.
                    visibility = if (currentUser?.name != null && (model.groupPosition == HCPosition.FIRST || model.groupPosition == HCPosition.SINGLE)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    text = currentUser?.name
                }
            }
        }

        // The click reads currentModel when it happens, not at bind time, so it reports whichever
        // message this row holds then.
        clickArea.setOnClickListener {
            currentModel?.let { listener.showInfoDialog(it) }
        }
    }
}
