/*
 * Converts a design-package HCTheme into the theme-package area themes of an HCTheme builder, and
 * is applied as a function on that builder. invoke builds six area themes in turn, each through
 * one private builder method that reads a single area of the stored theme. Every color field holds
 * a resource id, which ContextCompat.getColor turns into an ARGB int using mapper.context.
 * Nullable source fields reach their setter only when present. Enum values are mapped constant by
 * constant, and drawable, icon and selector values are passed through without being resolved.
 */
package app.di.modules

import androidx.core.content.ContextCompat
import app.callbacks.AvatarThemeLambda
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.HCChatAreaTheme
import com.synevik.library.core.options.theme.HCMessageAreaTheme
import com.synevik.library.core.options.theme.HCNotificationsTheme
import com.synevik.library.core.options.theme.HCPreChatTheme
import com.synevik.library.core.options.theme.HCSystemAlertsTheme
import com.synevik.library.core.options.theme.HCToolbarAreaTheme
import com.synevik.library.core.options.theme.LegacyThemeMapper
import com.synevik.library.core.options.theme.HCTheme.Builder as HCThemeBuilder

/**
 * Copies each area of the legacy HCTheme onto a new theme builder, resolving color resource ids
 * through the mapper's context.
 */
class ThemeBuildAction(
    private val theme: HCTheme,
    private val mapper: LegacyThemeMapper,
) : (HCThemeBuilder) -> Unit {

    /**
     * Each area theme is built fresh from the constructor's theme on every call, so applying this
     * action to two builders gives both the same settings. The notifications area carries only an
     * avatar theme.
     */
    override fun invoke(builder: HCThemeBuilder) {
        with(builder) {

            setChatAreaTheme(buildChatAreaTheme(theme))

            setMessageAreaTheme(buildMessageAreaTheme(theme))

            setToolbarAreaTheme(buildToolbarAreaTheme(theme))

            setSystemAlertsTheme(buildSystemAlertsTheme(theme))

            setPreChatTheme(buildPreChatTheme(theme))

            setNotificationsTheme(buildNotificationTheme(theme))
        }
    }

    /**
     * Every color here goes through ContextCompat.getColor, which throws
     * Resources.NotFoundException if a field holds an id the context cannot resolve. One bad id
     * therefore fails the whole invoke instead of skipping that color.
     */
    private fun buildChatAreaTheme(theme: HCTheme): HCChatAreaTheme {
        val chatAreaTheme = theme.chatArea
        return HCChatAreaTheme.build {
            // The avatar theme comes from AvatarThemeLambda, which is given the chat area and the
            // mapper. buildNotificationTheme makes the same call with 25 in place of 26 and the
            // notifications area in place of the chat area.
            setAvatarTheme(HCAvatarTheme.build(AvatarThemeLambda(26, chatAreaTheme, mapper)))
            // Read once and reused for every getColor call in this block. The other builder
            // methods read mapper.context again for each call.
            val context = mapper.context
            setIncomingBubbleTextColor(ContextCompat.getColor(context, chatAreaTheme.incomingBubbleTextColor))
            setOutcomingBubbleTextColor(ContextCompat.getColor(context, chatAreaTheme.outcomingBubbleTextColor))
            setIncomingBubbleLinkColor(ContextCompat.getColor(context, chatAreaTheme.incomingBubbleLinkColor))
            setOutcomingBubbleLinkColor(ContextCompat.getColor(context, chatAreaTheme.outcomingBubbleLinkColor))
            setAdditionalMessagesBackgroundColor(
                ContextCompat.getColor(
                    context,
                    chatAreaTheme.additionalMessagesBackgroundColor
                )
            )
            setSystemMessageColor(ContextCompat.getColor(context, chatAreaTheme.systemMessageColor))
            setTimeTextColor(ContextCompat.getColor(context, chatAreaTheme.timeTextColor))
            setProgressViewsColor(ContextCompat.getColor(context, chatAreaTheme.progressViewsColor))
            setBackgroundColor(ContextCompat.getColor(context, chatAreaTheme.backgroundColor))
            setIncomingBubbleColor(ContextCompat.getColor(context, chatAreaTheme.incomingBubbleColor))
            setOutcomingBubbleColor(ContextCompat.getColor(context, chatAreaTheme.outcomingBubbleColor))
            setFabDownBackgroundColor(ContextCompat.getColor(context, chatAreaTheme.fabDownBackgroundColor))
            // With a null branding, setBrandingType is never called, so the new theme keeps
            // whatever branding its builder already holds.
            if (chatAreaTheme.branding != null) {
                // The when is an expression over the design enum, so it must cover every constant.
                // Adding a constant to that enum stops this from compiling until a branch is
                // added. Constants map by identical name, for example design DARK to theme DARK.
                val branding = when (chatAreaTheme.branding) {
                    com.synevik.library.core.options.design.HCChatAreaTheme.Branding.LIGHT -> HCChatAreaTheme.Branding.LIGHT
                    com.synevik.library.core.options.design.HCChatAreaTheme.Branding.DARK -> HCChatAreaTheme.Branding.DARK
                }
                setBrandingType(branding)
            }
            setIncomingFileTextColor(ContextCompat.getColor(context, chatAreaTheme.incomingFileTextColor))
            setOutcomingFileTextColor(ContextCompat.getColor(context, chatAreaTheme.outcomingFileTextColor))
            setIncomingFileBackgroundColor(
                ContextCompat.getColor(
                    context,
                    chatAreaTheme.incomingFileBackgroundColor
                )
            )
            setOutcomingFileBackgroundColor(
                ContextCompat.getColor(
                    context,
                    chatAreaTheme.outcomingFileBackgroundColor
                )
            )
            setIncomingFileIconColor(ContextCompat.getColor(context, chatAreaTheme.incomingFileIconColor))
            setOutcomingFileIconColor(ContextCompat.getColor(context, chatAreaTheme.outcomingFileIconColor))
            setAttachmentIconsColor(ContextCompat.getColor(context, chatAreaTheme.attachmentIconsColor))
            // The markdown-named source fields feed the code setters.
            // incomingMarkdownCodeBackgroundColor becomes the incoming code background, and the
            // outgoing side follows the same pattern.
            setIncomingCodeBackgroundColor(
                ContextCompat.getColor(
                    context,
                    chatAreaTheme.incomingMarkdownCodeBackgroundColor
                )
            )
            setOutcomingCodeBackgroundColor(
                ContextCompat.getColor(
                    context,
                    chatAreaTheme.outcomingMarkdownCodeBackgroundColor
                )
            )
            setIncomingCodeTextColor(ContextCompat.getColor(context, chatAreaTheme.incomingMarkdownCodeTextColor))
            setOutcomingCodeTextColor(ContextCompat.getColor(context, chatAreaTheme.outcomingMarkdownCodeTextColor))
            setIncomingBlockQuoteColor(ContextCompat.getColor(context, chatAreaTheme.incomingBlockQuoteColor))
            setOutcomingBlockQuoteColor(ContextCompat.getColor(context, chatAreaTheme.outcomingBlockQuoteColor))
            setAuthorNameColor(ContextCompat.getColor(context, chatAreaTheme.authorNameColor))
        }
    }

    /**
     * Only color ids are resolved here. The button type is mapped across enums, and the
     * attachments icon and send-button selector are handed over unchanged.
     */
    private fun buildMessageAreaTheme(theme: HCTheme): HCMessageAreaTheme {
        val messageAreaTheme = theme.messageArea
        return HCMessageAreaTheme.build {
            // The when must cover every constant, as with branding above. TEXT maps to TEXT and
            // ICON maps to ICON.
            val buttonType = when (messageAreaTheme.buttonType) {
                com.synevik.library.core.options.design.HCMessageAreaTheme.ButtonType.TEXT -> HCMessageAreaTheme.ButtonType.TEXT
                com.synevik.library.core.options.design.HCMessageAreaTheme.ButtonType.ICON -> HCMessageAreaTheme.ButtonType.ICON
            }
            setButtonType(buttonType)
            setAttachmentsIcon(messageAreaTheme.attachmentsIcon)
            setButtonSendBackgroundSelector(messageAreaTheme.buttonSendBackgroundSelector)
            // The colors in this area are resolved with the mapper's context.
            setBackgroundColor(ContextCompat.getColor(mapper.context, messageAreaTheme.backgroundColor))
            // The navigation bar color is optional. When it is null, setNavigationBarColor is
            // skipped entirely rather than being given a default.
            messageAreaTheme.navigationBarColor?.let {
                setNavigationBarColor(
                    ContextCompat.getColor(mapper.context,
                        it
                    )
                )
            }
            setInputFieldTextColor(ContextCompat.getColor(mapper.context, messageAreaTheme.inputFieldTextColor))
            setInputFieldTextHintColor(ContextCompat.getColor(mapper.context, messageAreaTheme.inputFieldTextHintColor))
            // The source field is outlineColor, while the setter is named setInputOutlineColor.
            setInputOutlineColor(ContextCompat.getColor(mapper.context, messageAreaTheme.outlineColor))
            setMessageMenuBackgroundColor(ContextCompat.getColor(mapper.context, messageAreaTheme.messageMenuBackgroundColor))
            setMessageMenuSummaryTextColor(ContextCompat.getColor(mapper.context, messageAreaTheme.messageMenuSummaryTextColor))
            setMessageMenuIconColor(ContextCompat.getColor(mapper.context, messageAreaTheme.messageMenuIconColor))
            setMessageMenuTextColor(ContextCompat.getColor(mapper.context, messageAreaTheme.messageMenuTextColor))
        }
    }

    /**
     * The background, status bar and outline colors are each optional and set only when non-null.
     * The back and close drawables are passed as resource ids and are not resolved here.
     */
    private fun buildToolbarAreaTheme(theme: HCTheme): HCToolbarAreaTheme {
        val toolbarTheme = theme.toolbarArea
        return HCToolbarAreaTheme.build {
            toolbarTheme.backgroundColor?.let {
                setBackgroundColor(ContextCompat.getColor(mapper.context, it))
            }
            toolbarTheme.statusBarColor?.let {
                setStatusBarColor(ContextCompat.getColor(mapper.context, it))
            }
            toolbarTheme.outlineColor?.let {
                setOutlineColor(ContextCompat.getColor(mapper.context, it))
            }
            setBackButtonDrawableRes(toolbarTheme.backButtonDrawableRes)
            setCloseButtonDrawableRes(toolbarTheme.closeButtonDrawableRes)
        }
    }

    /**
     * Only the toast text color is optional. All other alert colors are required ids and are
     * resolved unconditionally.
     */
    private fun buildSystemAlertsTheme(theme: HCTheme): HCSystemAlertsTheme {
        val systemAlertsTheme = theme.systemAlerts
        return HCSystemAlertsTheme.build {
            setToastsBackgroundColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.toastsBackgroundColor))
            systemAlertsTheme.toastsTextColor?.let {
                setToastsTextColor(ContextCompat.getColor(mapper.context, it))
            }
            // The welcomeScreen fields feed the welcome message setters. headerColor,
            // acceptButtonTextColor and the following fields feed the dialog setters.
            setWelcomeMessageBackgroundColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.welcomeScreenBackgroundColor))
            setWelcomeMessageTextColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.welcomeScreenTextColor))
            setWarningDialogsHeaderColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.warningDialogsHeaderColor))
            setDialogsHeaderColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.headerColor))
            setDialogAcceptButtonTextColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.acceptButtonTextColor))
            setDialogCancelButtonTextColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.cancelButtonTextColor))
            setDialogMessageTextColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.messageTextColor))
            setDialogBackgroundColor(ContextCompat.getColor(mapper.context, systemAlertsTheme.backgroundColor))
        }
    }

    /**
     * The continue-button selector and the input field background drawable are passed through
     * unchanged. Of the colors, only the background is optional.
     */
    private fun buildPreChatTheme(theme: HCTheme): HCPreChatTheme {
        val preChatTheme = theme.preChatTheme
        return HCPreChatTheme.build {
            setButtonContinueBackgroundSelector(preChatTheme.buttonContinueBackgroundSelector)
            setInputFieldTextColor(ContextCompat.getColor(mapper.context, preChatTheme.inputFieldTextColor))
            setInputFieldTextHintColor(ContextCompat.getColor(mapper.context, preChatTheme.inputFieldTextHintColor))
            setInputFieldBackgroundDrawableRes(preChatTheme.inputFieldBackgroundDrawableRes)
            preChatTheme.backgroundColor?.let {
                setBackgroundColor(ContextCompat.getColor(mapper.context, it))
            }
            setMessageBackgroundColor(ContextCompat.getColor(mapper.context, preChatTheme.messageBackgroundColor))
            setMessageTextColor(ContextCompat.getColor(mapper.context, preChatTheme.messageTextColor))
        }
    }

    /**
     * The notifications theme is made only of an avatar theme, built with 25 and the notifications
     * area. No color ids are resolved directly here.
     */
    private fun buildNotificationTheme(theme: HCTheme): HCNotificationsTheme {
        val notificationsTheme = theme.notifications
        return HCNotificationsTheme.build {
            setAvatarTheme(HCAvatarTheme.build(AvatarThemeLambda(25, notificationsTheme, mapper)))
        }
    }
}
