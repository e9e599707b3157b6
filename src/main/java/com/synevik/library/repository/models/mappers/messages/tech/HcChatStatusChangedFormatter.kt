/*
 * Builds the display text for a tech message reporting a chat status change. The actor name comes
 * from the user's name, then the user's full name, then the tech agent. A missing status gives
 * empty text. Without a name, an explicitly non-default status uses a topic string looked up by
 * resource name; otherwise the status indexes a string array. With a name, statuses 1–4 combine
 * the array entry with the name, 5 uses a closed format, and anything else is empty.
 */
package com.synevik.library.repository.models.mappers.messages.tech

import android.content.Context
import com.synevik.library.R
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.formatWithTypeface
import java.util.Locale

class HcChatStatusChangedFormatter(
    private val context: Context,
    private val message: MessageModel,
    private val user: HcUserModel?,
) : HcTechMessageFormatter() {

    override fun buildText(): CharSequence {
        // A null user skips straight to the agent from the tech data.
        val userName = user?.name ?: user?.fullName ?: message.tech?.agent
        // A missing status returns empty text before any resource lookup.
        val status = message.tech?.status ?: return ""
        val isDefault = message.tech?.isDefault

        return when (userName) {
            null -> {

                // Only an explicit false takes the topic branch; a null `isDefault` is treated
                // like true.
                if (isDefault == false) {
                    // The entry name of `hc_line_topic` plus "_nominative" names a sibling string.
                    // For example, "hc_line_topic" becomes "hc_line_topic_nominative".
                    val statusFullForm = context.resources.getResourceEntryName(R.string.hc_line_topic)
                    // `getIdentifier` returns 0 when no such string exists, and `getString(0)`
                    // then throws. The catch falls back to the base topic string.
                    val statusEntryName = try {
                        context.getString(
                            context.resources.getIdentifier(
                                "${statusFullForm}_${"NOMINATIVE".lowercase(Locale.ROOT)}",
                                "string",
                                context.packageName,
                            )
                        )
                    } catch (ex: Exception) {
                        context.getString(R.string.hc_line_topic)
                    }
                    val text = statusEntryName
                    context.formatWithTypeface(R.string.hc_format_status_topic_default, text)
                } else {
                    // The status is 1-based: status 1 reads index 0. Zero, negative or
                    // out-of-range values give null, which is formatted as an empty string.
                    val chat = context.resources
                        .getStringArray(R.array.hc_chat_statuses).getOrNull(status - 1)
                    context.formatWithTypeface(R.string.hc_format_status, chat ?: "")
                }
            }

            else -> {
                when (status) {

                    // Statuses 1 to 4 map to array indices 0 to 3.
                    1, 2, 3, 4 -> {
                        val chat = context.resources
                            .getStringArray(R.array.hc_chat_statuses).getOrNull(status - 1)
                        context.formatWithTypeface(
                            R.string.hc_format_status_by,
                            chat ?: "",
                            userName
                        )
                    }

                    // Status 5 does not read the status array; only the name is formatted.
                    5 -> {
                        context.formatWithTypeface(R.string.hc_format_status_closed, userName)
                    }

                    else -> ""
                }
            }
        }
    }

    companion object

}
