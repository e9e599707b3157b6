/*
 * Hosts one chat conversation on screen: it inflates the chat layout, themes and wires the input,
 * toolbar, branding and message list, and turns each user action into a call on ChatWarden or
 * HcChatViewModel. Data comes in from view-model flows collected under the view's lifecycle in
 * onBindFlow, and onViewStateChanged maps paging states onto the adapter and placeholder. The
 * view-scoped objects (_binding, the cached warden, the tools BottomSheetBehavior and
 * typingHandler) must be read only between onCreateView and onDestroyView, and onDestroyView
 * releases them with _binding cleared last. Side panels such as the pre-chat and waiting forms,
 * knowledge-base articles, the download confirmation and the video sheet are shown as child
 * fragments, dialogs or bottom sheets. A shared static flag and a receiver registered in onResume
 * let other code learn whether the chat is in the foreground.
 */
package com.synevik.library.ui.screens.chat.chat

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import com.synevik.library.repository.socket.isSocketConnected
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.gapps.library.api.VideoService
import com.gapps.library.api.models.video.VideoPreviewModel
import com.gapps.library.ui.bottom_menu.BottomVideoController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.core.options.theme.HCMessageAreaTheme
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.databinding.LayoutHcChatToolsBinding
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.HCWaitingMessageFormFragment
import com.synevik.library.ui.screens.chat.chat.adapters.ChatViewHolderFactory
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesAdapter
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheet
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.cancel_popup.HcBottomPopupView
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.dialog.ChoiceDialog
import com.synevik.library.utils.dialog.showBottomMenuDialog
import com.synevik.library.utils.extensions.attachScrollToProgress
import com.synevik.library.utils.extensions.attachWithKeyboardHideEvent
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dialPhone
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.dpToPxFloat
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.replaceFragment
import com.synevik.library.utils.extensions.sendEmail
import com.synevik.library.utils.extensions.sendBroadcastEvent
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.list.EndlessRecyclerViewScrollListener
import com.synevik.library.utils.list.SpeedyLinearLayoutManager
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.text.ThrottleTypingWatcher
import com.synevik.library.utils.text.TypingHandler
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.upload_download.DownloaderDelegate
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.HCBrandingView
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.additional_chat_container.UnderKeyboardAdditionalChatContainer
import com.synevik.library.utils.views.debug.DebugView
import com.synevik.library.utils.views.divider.MarginItemDecoration
import com.synevik.library.utils.views.edit_text.RichEditText
import com.synevik.library.utils.views.fab_down.FabDownView
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView
import com.synevik.library.utils.bottom_dialog.BottomSheetDialogFixed
import com.synevik.library.utils.views.debug.DebugViewMenuListener
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenDebugListener
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import top.defaults.drawabletoolbox.DrawableBuilder
import kotlin.math.roundToInt

/**
 * Acts as the single callback target for the pre-chat form, the downloader, the message list, the
 * warden and the media picker, so all of their events come back to the methods below and end up as
 * changes to the view, the view model or the warden.
 */
class HcChatFragment :
    BaseFragment(),
    HcPreChatFragment.Listener,
    DownloaderDelegate.Listener,
    MessagesListener,
    ChatWarden.Listener,
    MediaPickerBottomSheet.Listener {

    companion object {
        /**
         * Shared by every instance because it lives in the companion. It is set true in onResume
         * and false in onPause and onDestroyView, so it is true while a chat screen is resumed. It
         * reads true before any instance has resumed.
         */
        var isChatOpened: Boolean = true
    }

    /**
     * Implemented by the host activity. onAttach picks it up only when the context implements it,
     * and onDetach drops it, so every call through it uses ?. and does nothing when there is no
     * host.
     */
    interface Listener : BaseFragment.Listener {
        fun openChatsList()
        fun onToolsVisibilityChanged(visible: Boolean)
    }

    /**
     * Koin resolves this with the fragment as its owner, so the view model outlives each view and
     * keeps its chat id, flags and subscriptions across view recreation.
     */
    val viewModel: HcChatViewModel by viewModel()
    /**
     * Kept as a Lazy object rather than a delegated property so onDestroyView can call
     * isInitialized() and skip teardown without creating a delegate. The first access calls
     * requireContext, so it needs an attached fragment.
     */
    private val downloaderDelegate = lazy { DownloaderDelegate(requireContext(), logger) }
    /**
     * Its paging counters are reset by hand on InitialLoading in onViewStateChanged so that a
     * reload starts counting from page 0 again.
     */
    private val endlessScrollListener by lazy { EndlessScrollListener(this) }
    /**
     * The parameters lambda runs on first access, so the warden gets whatever _binding holds at
     * that moment. Touch chatWarden only after onCreateView has set the binding; onDestroyView
     * drops it, so each view gets its own warden.
     */
    private var wardenInstance: ChatWarden? = null
    val chatWarden: ChatWarden
        get() = wardenInstance ?: get<ChatWarden> { parametersOf(this, binding, viewModel) }.also { wardenInstance = it }
    /**
     * Set only after the download-complete receiver is registered in downloadMessagePart, and
     * checked in onDestroyView, so unregisterReceiver is called only for a receiver that was
     * registered.
     */
    private var downloadReceiverRegistered = false
    /**
     * Created with the fragment and reused. onResume registers it and onPause unregisters it, so
     * each registration is matched.
     */
    private val notificationResultReceiver = getNotificationResultReceiver()
    private var _binding: FragmentHcChatBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView. Lazies and getters that read
     * it, such as messagesAdapter, toolsBehavior and chatWarden, have the same precondition.
     */
    internal val binding get() = _binding!!
    /**
     * Created on first use with this fragment as its callback. onCreate prefetches view holders
     * into its pool, and initViews hands that pool to the list, so the first rows can reuse them.
     */
    private val viewHolderFactory by lazy {
        ChatViewHolderFactory(this)
    }
    /**
     * Stays null until toolsBehavior is first read, and onDestroyView resets it to null. The
     * back-press checks test it for null first, so they do not create the behavior only to read
     * its state.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Added to the input in initViews. onDestroyView clears its handler's pending callbacks so
     * that no throttled typing event fires after the view is gone.
     */
    private val typingWatcher by lazy {
        ThrottleTypingWatcher(ThrottleTypingListener(this))
    }
    private val logger: HcLogger by inject()
    /**
     * Bound to the RecyclerView held by the binding at first access, so it must not be read before
     * onCreateView.
     */
    val messagesAdapter by lazy {
        MessagesAdapter(binding.messagesList, true, viewHolderFactory)
    }
    internal var listener: Listener? = null
    /**
     * Created at the end of onViewCreated. onDestroyView clears its collections and callbacks and
     * then nulls it, so onEmulateTyping does nothing outside the view's life.
     */
    var typingHandler: TypingHandler? = null

    /**
     * Fetches the behavior from the tools sheet inside the current binding on first read and
     * caches it in bottomSheetBehavior. Later reads reuse it until onDestroyView clears it.
     */
    val toolsBehavior: BottomSheetBehavior<LinearLayout>
        get() {
            if (bottomSheetBehavior == null) {
                bottomSheetBehavior = BottomSheetBehavior.from(binding.chatTools.bottomSheet)
            }
            return bottomSheetBehavior!!
        }

    /**
     * Registered in onResume for the SDK's customer action as not exported, so only this app's own
     * broadcasts reach it. A result code is passed back only to a sender that sent an ordered
     * broadcast.
     */
    private fun getNotificationResultReceiver() = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // tells the sender that the chat screen is currently shown
            resultCode = Activity.RESULT_OK
        }
    }

    /**
     * Delegates to openImagePreviewer. There, a non-null uri takes precedence over any URL for the
     * image.
     */
    override fun openUri(senderName: String?, titleText: String?, uri: SUri?, message: MessageModel) {
        openImagePreviewer(senderName, titleText, uri, message)
    }

    override fun showMenu(messageId: String?, kind: Int, onLoading: (Boolean) -> Unit) {
        // The article with id kind is fetched for its card; the card stops loading once it is in.
        val model = viewModel
        onLoading(true)
        model.loadArticle(kind) { onLoading(false) }
    }

    /**
     * Drops the message from the list whatever the flag is. A true isReloadRequest is treated as a
     * cancel and only logged, while false shows the upload error. An item is removed only when
     * both its localId and its id match, so for a message with localId "a" and id "1", an item
     * ("a","1") is removed and ("a","2") is kept.
     */
    override fun updateMessage(model: MessageModel, isReloadRequest: Boolean) {
        val message = model
        val canceled = isReloadRequest
        // The no-argument Handler binds to the calling thread's looper, and post defers the list
        // change until the current callback has returned.
        Handler()
            .post {
                messagesAdapter.updateMessages(messagesAdapter.messages.filter { it.localId != message.localId || it.id != message.id })
            }
        if (!canceled) {
            showToast(R.string.hc_uploading_file_error)
            return
        }
        logger.log("HcChatFragment", "Uploading canceled")
    }

    /**
     * The picked media goes out through the warden like any other message. The tools sheet is then
     * hidden after the same 150 ms delay that onAttachmentSent uses.
     */
    override fun onMediaSelected(mediaUri: SUri) {
        val warden = chatWarden
        warden.sendMessage(byteArray = mediaUri)
        // The ?. call makes the delayed hide do nothing if onDestroyView has cleared the behavior
        // before the 150 ms pass.
        Handler()
            .postDelayed({ bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN }, 150L)
    }

    override fun showValidationError(message: String?) = showAlert(message)

    /**
     * Null or blank text shows nothing. Otherwise the bottom popup shows the warning icon, with
     * its text and icon in the warning color.
     */
    fun showAlert(text: String?) {
        if (!text.isNullOrBlank()) {
            val popup = binding.bottomPopup
            val color = HcColorDelegate.WARNING_COLOR
            popup.setIconColor(color)
            popup.setTextColor(color)
            popup.show(R.drawable.hc_ic_warning, text)
        }
    }

    /**
     * Not shared and not yet confirmed, so downloadMessagePart first asks the user with a dialog.
     */
    override fun openFile(file: MessagePart.File) {
        downloadMessagePart(file, false, false)
    }

    /**
     * Offers Open and Copy for the link. Open goes through onLinkClicked, so broadcast click
     * tracking applies the same way as for a tap.
     */
    override fun onLinkLongClicked(
        link: Link,
        type: MessageModel.Broadcast.Type?,
        targetId: Int?
    ) {
        val builder = BottomMenuController.Menu.Builder()
        builder.title = link.url
        builder.setItems(
            listOf(
                BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_LINK),
                BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY)
            )
        )
        val menu = builder.build()
        showBottomMenuDialog(requireContext(), menu, themeController) { item ->
            when (item.action) {
                BottomMenuDataItem.Action.OPEN_LINK -> onLinkClicked(link, type, targetId)
                BottomMenuDataItem.Action.COPY -> copyToClipboard(link.url)
                else -> {}
            }
        }
    }

    /**
     * Handled in order. First, a visible under-keyboard container is dismissed while a bot holds
     * the lock. Next, when the tools sheet is absent or not open, the chat is left. Otherwise the
     * open sheet is hidden.
     */
    override fun onBackPressed() {
        if (binding.underKeyboardContainer.visibility == View.VISIBLE && chatWarden.currentLock() is HcChatLock.Bot) {
            binding.underKeyboardContainer.setAttachedToKeyboardEvents(true)
            binding.underKeyboardContainer.visibility = View.GONE
            return
        }
        // Because && binds tighter than ||, this reads as: no behavior yet, or a sheet that is
        // neither expanded nor half-expanded. The null test short-circuits, so toolsBehavior is
        // not created here.
        if (bottomSheetBehavior == null ||
            toolsBehavior.state != BottomSheetBehavior.STATE_EXPANDED &&
            toolsBehavior.state != BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            if (!viewModel.getSdkConfigUseCase.buildChatsConfig().isMultiChat) {
                leaveChat()
                return
            }
            leaveChat()
            return
        }
        toolsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun fetchData(key: String, callback: (VideoPreviewModel?) -> Unit) {
        val url: String? = key
        if (url == null) {
            val previewModel = VideoPreviewModel()
            previewModel.videoTitle = "Not found"
            callback(previewModel)
            return
        }
        VideoService.loadVideoPreview(requireContext(), url) { preview -> callback(preview) }
    }

    /**
     * Returns false, and so leaves the back press to the host, only when the tools sheet is not
     * open, the under-keyboard container is hidden, and the chat is either not new or in
     * multi-chat mode. For example, a new chat in single-chat mode returns true, so onBackPressed
     * handles it.
     */
    override fun shouldInterceptBackPress(): Boolean {
        if (bottomSheetBehavior == null ||
            toolsBehavior.state != BottomSheetBehavior.STATE_EXPANDED &&
            toolsBehavior.state != BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            if (binding.underKeyboardContainer.visibility != View.VISIBLE &&
                (!viewModel.isNewChat() || viewModel.getSdkConfigUseCase.buildChatsConfig().isMultiChat)
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Reads the chats config once and themes and wires the toolbar, branding, input and message
     * list. It needs binding and themeController to be ready.
     */
    override fun initViews() {
        val chatBinding = binding
        val toolbar = chatBinding.toolbar
        toolbar.setTheme(themeController.theme)
        toolbar.setHomeButtonListener { leaveChat() }
        toolbar.setCloseButtonListener { close() }
        toolbar.setMoreButtonListener { ToolbarMenuAction(toolbar, this, 1).invoke() }
        toolbar.setMoreButtonVisible(false)
        val config = viewModel.getSdkConfigUseCase.buildChatsConfig()
        // The home button appears in every case where leaveChat would not just close. leaveChat
        // closes only for a single chat with CHAT_ONLY, and that is exactly when this is false.
        toolbar.setHomeButtonVisible(config.isMultiChat || config.chatViewType != HcChatViewType.CHAT_ONLY)
        toolbar.setTeamOnline(config.isChatListVisible)

        val branding = chatBinding.branding
        branding.setTheme(themeController.theme)
        branding.visibility = if (config.isShowBranding) View.VISIBLE else View.GONE
        branding.setOnClickListener { branding.openBrandingLink() }

        val input = chatBinding.input
        val newChatView = input.newChatView
        val attachButton = input.attachButton
        val inputField = input.inputField
        val controller = themeController
        val sendTextButton = input.sendTextButton
        val sendButton = input.sendButton
        val colors = controller.colorDelegate
        input.themeController = controller
        val theme = controller.theme
        // Exactly one of the icon send button and the text send button is visible, chosen by the
        // theme's button type.
        val isIconButton = theme.messageArea.buttonType == HCMessageAreaTheme.ButtonType.ICON
        // A custom main color wins. Otherwise the outgoing bubble color is used, and further down
        // the theme's buttonTextColor can replace it.
        var sendColor = if (controller.theme.usesCustomMainColor) {
            controller.theme.mainColor
        } else {
            colors.colorFor("chatArea.outcomingBubbleColor")
        }
        sendButton.visibility = if (isIconButton) View.VISIBLE else View.GONE
        sendTextButton.visibility = if (!isIconButton) View.VISIBLE else View.GONE
        val backgroundColor = colors.colorFor("messageArea.backgroundColor")
        val textColor = colors.colorFor("messageArea.inputFieldTextColor")
        input.inputContainer.setBackgroundColor(backgroundColor)
        inputField.setTextColor(textColor)
        // Read from the raw color map rather than colorFor, so a missing key gives null and the
        // fallback below applies: the contrast color of the input background at 35% alpha.
        val hintColor = colors.colors["messageArea.inputFieldTextHintColor"]
        inputField.setHintTextColor(hintColor ?: contrastColor(backgroundColor).withAlpha(0.35f))
        input.divider.setBackgroundColor(colors.colorFor("messageArea.outlineColor"))
        attachButton.setImageResource(theme.messageArea.attachmentsIcon ?: R.drawable.hc_ic_attach)
        // With a custom main color the send button gets an oval drawable filled with that color,
        // and its icon is tinted with the contrast color so it stays readable. Without one, only a
        // selector from the theme is applied, if the theme has one.
        if (controller.theme.usesCustomMainColor) {
            val pressedColor = controller.theme.mainColor
            val solidColor = controller.theme.mainColor
            val rippleColor = contrastColor(controller.theme.mainColor)
            sendButton.background = DrawableBuilder().oval().solidColor(solidColor).solidColorPressed(pressedColor)
                .rippleColor(rippleColor).strokeWidth(requireContext().dpToPx(2)).build()
            val iconColor = contrastColor(controller.theme.mainColor)
            sendButton.setColorFilter(PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN))
        } else {
            theme.messageArea.buttonSendBackgroundSelector?.let { sendButton.setBackgroundResource(it) }
        }
        // Gives the attach icon the same faded contrast color as the hint, but only when the theme
        // asks for icons to be painted.
        if (theme.shouldPaintIconsAutomatically) {
            attachButton.setColorFilter(contrastColor(backgroundColor).withAlpha(0.35f), PorterDuff.Mode.SRC_IN)
        }
        if (!controller.theme.usesCustomMainColor) {
            sendColor = theme.messageArea.buttonTextColor ?: sendColor
        }
        // ColorStateList takes the first matching state. An enabled button gets sendColor, and a
        // disabled one (the negative state) gets the same color at 20% alpha.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val stateColors = intArrayOf(sendColor, sendColor.withAlpha(0.2f))
        sendTextButton.setTextColor(ColorStateList(states, stateColors))
        val fabBackgroundColor = colors.colorFor("chatArea.fabDownBackgroundColor")
        val fabIconColor = contrastColor(fabBackgroundColor)
        newChatView.setBackgroundColor(backgroundColor)
        newChatView.findViewById<TextView>(2131428103).setTextColor(textColor)
        // The card may be absent, so it is null-checked. Its icon and label take the scroll-down
        // button's colors, so the new-chat control matches that button.
        val newChatCard = newChatView.findViewById<HcOptRoundCardView>(2131427695)
        if (newChatCard != null) {
            newChatCard.setCornerFlags(true, true, true, true)
            newChatCard.setCardBackgroundColor(fabBackgroundColor)
            newChatCard.findViewById<AppCompatImageView>(2131427696).setColorFilter(fabIconColor)
            newChatCard.findViewById<TextView>(2131427697).setTextColor(fabIconColor)
        }
        input.setNewChatButtonVisible(true)
        attachButton.setOnClickListener { MediaPickerBottomSheet().show(childFragmentManager, null) }
        // The text is read when the button is clicked, not when the listener is set.
        input.setOnSendClickListener { chatWarden.sendMessage(text = input.getMessageText()) }
        val newChatClickListener = View.OnClickListener { viewModel.selectChat(null, true) }
        val newChatButton: View? = newChatView.findViewById<HcOptRoundCardView>(2131427695)
        newChatButton?.setOnClickListener(newChatClickListener)
        // Two watchers are attached: the throttled typing watcher, and one that compares the whole
        // input with the debug command.
        inputField.addTextChangedListener(typingWatcher)
        inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val warden = chatWarden
                // Fires only on an exact match of the whole text. It then shows the debug menu in
                // the debug view in place of the under-keyboard content, and empties the input.
                if (editable.toString() == "/showdebug") {
                    val wardenBinding = warden.binding
                    val underKeyboard = wardenBinding.underKeyboardContainer
                    val debugView = wardenBinding.debugView
                    // The under-keyboard container is emptied and attached to keyboard events
                    // again before the debug view is shown over it.
                    underKeyboard.removeAllViews()
                    underKeyboard.setAttachedToKeyboardEvents(true)
                    debugView.visibility = View.VISIBLE
                    val items = ArrayList<BottomMenuDataItem>()
                    // The extras' type string is what tells the entries apart when one is picked.
                    // The numeric ids passed to create are not all distinct.
                    val userDataItem = BottomMenuDataItem.create(1, R.drawable.hc_ic_person, "Show customer data")
                    userDataItem.extras = bundleOf("type" to "MENU_SHOW_USER_DATA_VALUE")
                    val sdkDataItem = BottomMenuDataItem.create(2, R.drawable.hc_ic_debug_sdk, "Show SDK data")
                    sdkDataItem.extras = bundleOf("type" to "MENU_SHOW_SDK_DATA")
                    val socketStatusItem = BottomMenuDataItem.create(2, R.drawable.hc_ic_debug_socket, "Show socket status")
                    socketStatusItem.extras = bundleOf("type" to "MENU_SHOW_CONNECTION_STATUS")
                    items.addAll(listOf(userDataItem, sdkDataItem, socketStatusItem))
                    val menuBuilder = BottomMenuController.Menu.Builder()
                    val debugContext = debugView.context
                    menuBuilder.title = debugContext?.getString(R.string.hc_debug_menu_title)
                    menuBuilder.setItems(items)
                    val menu = menuBuilder.build()
                    // The debug menu is styled from a default theme, so its look does not depend
                    // on the host's theme settings.
                    val debugTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
                    val iconColor = if (debugTheme.usesCustomMainColor) {
                        debugTheme.mainColor
                    } else {
                        debugTheme.messageArea.messageMenuIconColor
                    }
                    val regularFont = loadFont(debugView.context, R.font.opensans_semibold)
                    val mediumFont = loadFont(debugView.context, R.font.opensans_semibold)
                    val boldFont = loadFont(debugView.context, R.font.rubik_bold)
                    val controllerBuilder = BottomMenuController.Builder(debugView.context)
                    controllerBuilder.menu = menu
                    val debugColors = HcColorDelegate(debugTheme)
                    controllerBuilder.subtitleColor = debugColors.colorFor("messageArea.messageMenuSummaryTextColor")
                    controllerBuilder.itemTextColor = debugColors.colorFor("messageArea.messageMenuTextColor")
                    controllerBuilder.iconTint = debugColors.colorFor("messageArea.messageMenuIconColor")
                    controllerBuilder.backgroundColor = debugColors.colorFor("messageArea.messageMenuBackgroundColor")
                    controllerBuilder.typeface = regularFont
                    controllerBuilder.titleTypeface = boldFont
                    controllerBuilder.bodyTypeface = mediumFont
                    controllerBuilder.listener = DebugViewMenuListener(debugView)
                    val menuController = BottomMenuController(controllerBuilder)
                    val menuData = menuController.menu
                    // When the controller has no menu data, only a log line is written and the
                    // debug view keeps its old content.
                    if (menuData == null) {
                        Log.d("BottomMenu", "Can't show bottom menu, 'cause menu data is null")
                    } else {
                        val menuContext = debugView.context
                        // The dismiss callback empties the debug view, so closing the menu removes
                        // it from the screen.
                        val menuView = menuController.createView(menuContext, menuData) { debugView.removeAllViews() }
                        debugView.removeAllViews()
                        debugView.addView(menuView)
                    }
                    // Removes the command text. If clearing runs this watcher again, the empty
                    // text does not match, so the menu is not built a second time.
                    wardenBinding.input.clearText()
                    // The warden answers the debug menu's items in the chat.
                    debugView.listener = ChatWardenDebugListener(warden)
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Content committed through the rich input is sent as soon as it is committed: URIs go out
        // as media and text goes out as a text message.
        input.setRichTextListener(object : RichEditText.Listener {
            override fun onUriCommitted(uri: SUri) {
                chatWarden.sendMessage(byteArray = uri)
            }

            override fun onTextCommitted(text: String) {
                chatWarden.sendMessage(text = text)
            }
        })
        // Scrolls smoothly to position 0, the same position the list is moved to once setup
        // finishes.
        chatBinding.fabDown.setOnClickListener { chatBinding.messagesList.smoothScrollToPosition(0) }

        val listBinding = binding
        val messagesList = listBinding.messagesList
        messagesList.layoutManager = SpeedyLinearLayoutManager(RecyclerView.VERTICAL, true)
        messagesList.adapter = messagesAdapter
        val listInput = listBinding.input
        messagesList.attachWithKeyboardHideEvent(listInput)
        val listBranding = listBinding.branding
        val showBranding = config.isShowBranding
        // showBranding is read once here. When branding is hidden, scrolling leaves its alpha
        // unchanged.
        messagesList.attachScrollToProgress { progress ->
            if (showBranding) listBranding.alpha = progress
        }
        // A null item animator turns off the list's default add, remove and change animations.
        messagesList.itemAnimator = null
        messagesList.addItemDecoration(MarginItemDecoration(messagesAdapter))
        messagesList.addOnScrollListener(endlessScrollListener)
        // Shares the factory's pool, which onCreate filled by prefetching, so the first bound rows
        // can reuse those holders.
        messagesList.setRecycledViewPool(viewHolderFactory.viewPool)
        // Posted so that the scroll runs after the list has been laid out with its adapter.
        messagesList.post { listBinding.messagesList.scrollToPosition(0) }
        val fabDown = listBinding.fabDown
        fabDown.attachWithRecyclerView(messagesList)

        viewHolderFactory.themeController = themeController
        chatBinding.additionalContainer.themeController = themeController
        chatBinding.underKeyboardContainer.themeController = themeController
    }

    fun onPermissionDenied() {
        showToast(R.string.hc_permission_denied)
    }

    /**
     * Non-text parts copy the whole message text. Nothing happens while another bottom menu is
     * showing. Download is offered only for file and image parts.
     */
    override fun onPartClicked(senderName: String?, model: MessageModel, part: MessagePart) {
        val text = (part as? MessagePart.Text)?.value ?: model.text
        if (BottomMenuController.isShowing) {
            return
        }
        val builder = BottomMenuController.Menu.Builder()
        builder.message = part
        val items = arrayListOf(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY))
        if (part is MessagePart.File || part is MessagePart.Image) {
            items.add(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.DOWNLOAD_FILE))
        }
        builder.setItems(items)
        val menu = builder.build()
        // Any action other than copy downloads the part.
        showBottomMenuDialog(requireContext(), menu, themeController) { item ->
            when (item.action) {
                BottomMenuDataItem.Action.COPY -> copyToClipboard(text)
                else -> downloadMessagePart(part, false, false)
            }
        }
    }

    override fun onBindFlow() {
        // Every collector is tied to the view's lifecycle. Collection stops with the view and
        // cannot outlive the binding it writes to.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { launchChatState(owner, viewModel.viewStateSharedFlow, this@HcChatFragment) }
        owner.lifecycleScope.launch { ChatActionsObserver(owner, viewModel.typingFlow, this@HcChatFragment).run() }
        owner.lifecycleScope.launch { launchMessages(owner, viewModel.messages, this@HcChatFragment) }
        owner.lifecycleScope.launch { collectMessageViewState(owner, viewModel.draftFlow, this@HcChatFragment) }
        owner.lifecycleScope.launch { UserStateObserver(owner, viewModel.userStateSharedFlow, this@HcChatFragment).run() }
        // Called directly rather than inside its own launch here, unlike the collectors above it.
        collectChatData(owner, viewModel.chatDataStateFlow)
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The copied text of a message goes to the clipboard.
                viewModel.eventsSharedFlow.collect { copyToClipboard(it as? String) }
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The chat's draft fills the input once, when the chat opens.
                viewModel.chatStateFlow.filterNotNull().take(1).collect { onMessageText(it) }
            }
        }
    }

    /**
     * Writes the text only into an empty input. When the draft collector runs again on a later
     * return to STARTED, it does not overwrite what the user has typed.
     */
    override fun onMessageText(text: String) {
        if (binding.input.getMessageText().isNullOrEmpty()) binding.input.setText(text)
    }

    override fun onFileReady(uri: SUri) {
        val context = context
        if (context != null) {
            context.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType(uri.mimeType ?: "*/*").putExtra(Intent.EXTRA_STREAM, uri.uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                    null
                )
            )
        }
    }

    override fun onSaved() = showToast(R.string.hc_image_saved)

    override fun onDownloadError() = onDownloadFailed()

    override fun onDownloadStarted() = Unit

    override fun onDownloadCompleted() = Unit

    /**
     * Applies the theme colors to the scroll-down button and its count badge, the placeholder, and
     * the chat background. It also gives the tools sheet's shadow a vertical gradient between two
     * fixed colors.
     */
    override fun applyTheme() {
        val chatBackgroundColor = themeController.colorDelegate.colorFor("chatArea.backgroundColor")
        val chatBinding = binding
        val fabDown = chatBinding.fabDown
        val controller = themeController
        val colors = controller.colorDelegate
        val fabBackgroundColor = colors.colorFor("chatArea.fabDownBackgroundColor")
        // The icon is drawn in the chat background color, so it stands out against the button's
        // own background color.
        val fabIconColor = colors.colorFor("chatArea.backgroundColor")
        val badgeBackgroundColor = colors.colorFor("messageArea.fabDownBatchBackgroundColor")
        val badgeTextColor = colors.colorFor("messageArea.fabDownTextColor")
        fabDown.setFabColors(fabBackgroundColor, fabIconColor)
        fabDown.setIconColor(fabIconColor)
        val fabBinding = fabDown.binding
        val badge = fabBinding.fabBatch
        // The badge is a rectangle with 10 dp corners, filled with the badge color.
        badge.background = DrawableBuilder().rectangle().cornerRadius(fabDown.context.dpToPx(10))
            .solidColor(badgeBackgroundColor).build()
        fabBinding.fabBatch.setTextColor(badgeTextColor)
        chatBinding.placeholder.applyTheme(themeController)
        chatBinding.container.setBackgroundColor(chatBackgroundColor)
        val shadow = chatBinding.chatTools.shadow
        val startColor = Color.parseColor("#1A000000")
        val endColor = Color.parseColor("#08000000")
        shadow.background = DrawableBuilder().rectangle().linearGradient().angle(270)
            .startColor(startColor).endColor(endColor).build()
    }

    /**
     * Puts the chat into form mode: the form container is shown, typing and sending are disabled,
     * the keyboard is hidden, and both extra containers are put away. onFormSubmitted and
     * onDepartmentChosen undo each of these steps.
     */
    fun showFormContainer() {
        val chatBinding = binding
        chatBinding.additionalScreenContainer.visibility = View.VISIBLE
        val input = chatBinding.input
        input.setInputEnabled(false)
        input.setSendEnabled(false)
        context?.hideKeyboard(null)
        chatBinding.additionalContainer.collapse()
        val underKeyboard = binding.underKeyboardContainer
        underKeyboard.setAttachedToKeyboardEvents(false)
        underKeyboard.visibility = View.GONE
    }

    /**
     * Hides the tools sheet after the same 150 ms delay as onMediaSelected, and does nothing once
     * the view has gone.
     */
    fun onAttachmentSent() {
        Handler()
            .postDelayed({ bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN }, 150L)
    }

    override fun onDownloadFailed() {
        showToast(R.string.hc_agents_offline_error)
    }

    /**
     * Reads the launch arguments into the view model. When a key is missing, defaults apply: chat
     * id -1 and false for every flag. The bot lock goes through chatWarden, so this must run after
     * onCreateView has set the binding.
     */
    private fun readArguments() {
        val chatId = arguments?.get("chat_id") as? Int ?: -1
        // The cast checks only that the value is a Set. Its element type is erased and is not
        // checked at runtime.
        val agents = arguments?.get("agents") as? Set<Int>
        val isClosed = arguments?.get("is_closed") as? Boolean ?: false
        val isTablet = arguments?.get("is_tablet") as? Boolean ?: false
        val isBroadcastChat = arguments?.get("is_broadcast_chat") as? Boolean ?: false
        if (arguments?.get("is_bot_locked_chat") as? Boolean ?: false) {
            chatWarden.setChatLock(HcChatLock.Bot)
        }

        viewModel.setChatId(chatId, isBroadcastChat)
        viewModel.isClosed = isClosed
        if (agents != null) viewModel.agentIdsFlow.value = agents.toSet()

        // Cancels the notification whose id is this chat's id.
        NotificationManagerCompat.from(requireContext()).cancel(chatId)
    }

    fun onHideKeyboard() {
        context?.hideKeyboard(null)
    }

    /**
     * Marks the broadcast as clicked in the view model and sends the host an event with the URL
     * under "HC_URL".
     */
    fun trackLinkOpened(type: MessageModel.Broadcast.Type?, targetId: Int?, url: String) {
        viewModel.setBroadcastMessageClicked(type, targetId)
        context?.sendBroadcastEvent(SyneVik.Event.ON_ANY_OTHER_URL, data = mapOf("HC_URL" to url))
    }

    /**
     * Works in two passes. An unconfirmed call shows a ChoiceDialog titled with the file name
     * (null for images), and its positive button calls this method again with confirmed set. A
     * confirmed call registers the download-complete receiver and starts the download. Parts other
     * than files and images have no URL, so they fail at once.
     */
    fun downloadMessagePart(part: MessagePart, share: Boolean, confirmed: Boolean) {
        val url: String?
        val name: String?
        if (part is MessagePart.File) {
            val file = part.file
            url = file.url
            name = file.name
        } else if (part is MessagePart.Image) {
            url = part.url
            name = null
        } else {
            url = null
            name = null
        }
        // With no URL there is nothing to fetch. A share request reports the share failure toast,
        // and a plain download reports the download failure toast.
        if (url == null) {
            if (share) {
                onShareFailed()
                return
            }
            onDownloadFailed()
            return
        }
        val context = context ?: return
        // The delegate's listener is set to this fragment before the download starts, so
        // onFileReady, onSaved and onDownloadError come back here.
        if (confirmed) {
            downloaderDelegate.value.listener = this
            val delegate = downloaderDelegate.value
            val delegateContext = delegate.context
            if (delegateContext != null) {
                ContextCompat.registerReceiver(
                    delegateContext,
                    delegate.onDownloadComplete,
                    IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
                    ContextCompat.RECEIVER_EXPORTED
                )
                downloadReceiverRegistered = true
            }
            downloaderDelegate.value.download(url, name, share)
            return
        }
        val controller = themeController
        val title = getString(R.string.hc_download_file_title)
        val positiveText = getString(R.string.hc_download_file_confirm)
        val negativeText = getString(R.string.hc_download_file_cancel)
        ChoiceDialog(context, title, name, controller, positiveText, negativeText) {
            downloadMessagePart(part, share, true)
        }.show()
    }

    /**
     * Reverses showFormContainer, takes the form off the child back stack, and sets the online
     * state from the config. It then creates the customer and passes departmentId as the second
     * argument, and finally empties the input.
     */
    override fun onFormSubmitted(user: HCUser, departmentId: String?) {
        val message = departmentId
        val chatBinding = binding
        binding.underKeyboardContainer.setAttachedToKeyboardEvents(true)
        chatBinding.input.setInputEnabled(true)
        childFragmentManager.popBackStack()
        chatBinding.additionalScreenContainer.visibility = View.GONE
        // The warden's online state is taken from the config's isChatListVisible value.
        chatWarden.setOnline(viewModel.getSdkConfigUseCase.buildChatsConfig().isChatListVisible)
        val model = viewModel
        var customer = user
        val storedUser = model.getUserModelUseCase.getUser()
        // The stored user is merged with the form data. With no stored user the submitted user is
        // sent as is.
        if (storedUser != null) {
            customer = storedUser.merge(user)
        }
        model.createUserAndSendMessage(customer, message)
        binding.input.clearText()
    }

    /**
     * Opens the full-screen image previewer. Nothing happens when the fragment has no context.
     */
    fun openImagePreviewer(title: String?, url: String?, sUri: SUri?, message: MessageModel?) {
        val context = context ?: return
        var imageUri: Uri? = null
        // Images sent by the customer get the localized "you" title. All other images keep the
        // title passed in.
        val previewTitle = if (message?.from == MessageModel.From.CUSTOMER) getString(R.string.hc_you) else title
        val builder = PreviewerModel.Builder()
        builder.name = previewTitle.orEmpty()
        builder.isImage = true
        // A given SUri wins. Otherwise the passed URL, else the message image URL, and the
        // message's own URI is used when present.
        val image = message?.parts?.firstOrNull { it is MessagePart.Image } as? MessagePart.Image
        if (sUri == null) {
            builder.path = url ?: image?.url
            val messageUri = image?.uri
            if (messageUri != null) {
                imageUri = messageUri.uri
            }
            builder.uri = imageUri
        } else {
            builder.safeUri = sUri
        }
        // The model is built from the builder's fields in argument order. The fileSize field is
        // left at whatever the builder holds, since it is never set here.
        val previewerModel = PreviewerModel(
            builder.name,
            builder.fileSize,
            builder.isImage,
            builder.path,
            null,
            builder.uri,
            builder.safeUri
        )
        HCImagePreviewerActivity.start(context, previewerModel)
    }

    /**
     * Showing the form replaces the content of the additional container, with slide-up animations.
     * Hiding it pops the child back stack rather than removing the fragment by its tag.
     */
    fun setWaitingMessageFormVisible(visible: Boolean) {
        binding.additionalScreenContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            childFragmentManager.replaceFragment(
                R.id.hc_additional_screen_container,
                HCWaitingMessageFormFragment(),
                "HCWelcomeFormFragment",
                R.anim.hc_slide_up_in,
                R.anim.hc_slide_up_out
            )
            return
        }
        childFragmentManager.popBackStack()
    }

    /**
     * The More button is visible when the config allows ending chats. It is enabled only for an
     * existing chat that the warden has not locked.
     */
    fun updateMoreButton(hideWaitingForm: Boolean) {
        val toolbar = binding.toolbar
        toolbar.setMoreButtonVisible(viewModel.getSdkConfigUseCase.buildChatsConfig().isEndChatEnabled)
        toolbar.setMoreButtonEnabled(!viewModel.isNewChat() && chatWarden.currentLock() == null)
        if (hideWaitingForm) {
            setWaitingMessageFormVisible(false)
        }
    }

    /**
     * Shows the string in the bottom popup without an icon, in the theme's toast colors. When the
     * theme gives no toast text color, the default text color is used.
     */
    fun showToast(resId: Int) {
        val popup = binding.bottomPopup
        val text = getString(resId)
        val systemAlerts = themeController.theme.systemAlerts
        popup.setBackGroundColor(themeController.colorDelegate.colorFor("systemAlerts.toastsBackgroundColor"))
        val toastsTextColor = systemAlerts.toastsTextColor
        popup.setTextColor(toastsTextColor ?: HcColorDelegate.DEFAULT_TEXT_COLOR)
        popup.show(null, text)
    }

    /**
     * Does nothing for null text or when there is no context. The confirmation toast appears only
     * after the clip has been set.
     */
    fun copyToClipboard(text: String?) {
        if (text != null) {
            val context = context
            if (context != null) {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                val manager = context.getSystemService("clipboard") as? ClipboardManager
                val data = ClipData.newPlainText("HCMessageText", text)
                if (manager != null) {
                    manager.setPrimaryClip(data)
                    showToast(R.string.hc_copied_to_clipboard)
                }
            }
        }
    }

    /**
     * Maps each paging state onto the list and placeholder. Initial states swap the placeholder
     * and the list, continuous states toggle the adapter's loading row, and an error shows a retry
     * only when the list is empty. States not listed are ignored.
     */
    override fun onViewStateChanged(viewState: MessageViewState) {
        val state = viewState
        when (state) {
            is MessageViewState.DebugMessage -> {
                messagesAdapter.mergeMessages(false, listOf(state.message))
            }

            is MessageViewState.InitialLoading -> {
                // Empties the list and resets the endless listener to page 0 with no items
                // counted, so the next scroll-triggered load starts paging from the beginning.
                messagesAdapter.updateMessages(emptyList())
                val scrollListener = endlessScrollListener
                scrollListener.currentPage = 0
                scrollListener.previousTotalItemCount = 0
                scrollListener.loading = true
                binding.placeholder.showLoading(true)
                binding.messagesList.visibility = View.GONE
            }

            MessageViewState.InitialLoaded -> {
                binding.placeholder.hide()
                binding.messagesList.visibility = View.VISIBLE
            }

            MessageViewState.ContinuousLoading -> {
                // Posted because RecyclerView rejects adapter changes made while it is computing a
                // layout or scrolling.
                binding.messagesList.post { messagesAdapter.setLoading(true) }
            }

            MessageViewState.ContinuousLoaded -> {
                binding.messagesList.post { messagesAdapter.setLoading(false) }
            }

            is MessageViewState.Error -> {
                // With nothing shown yet, the full-screen error appears, and its retry reloads
                // from page 0. When messages are already shown, only the loading row is removed.
                if (messagesAdapter.itemCount == 0) {
                    binding.placeholder.showError(
                        R.string.hc_something_went_wrong,
                        R.drawable.hc_ic_error_smile
                    ) { viewModel.refreshMessages(0) }
                } else {
                    binding.messagesList.post { messagesAdapter.setLoading(false) }
                }
            }

            else -> {}
        }
    }

    /**
     * Hides the keyboard and the More button. A single chat shown with CHAT_ONLY has no list to
     * return to, so the screen is closed. In every other case the chat is deselected and the host
     * opens the chats list.
     */
    fun leaveChat() {
        context?.hideKeyboard(null)
        binding.toolbar.setMoreButtonVisible(false)
        if (!viewModel.getSdkConfigUseCase.buildChatsConfig().isMultiChat &&
            viewModel.getSdkConfigUseCase.buildChatsConfig().chatViewType == HcChatViewType.CHAT_ONLY
        ) {
            close()
            return
        }
        viewModel.selectChat(null, false)
        listener?.openChatsList()
    }

    fun onInvalidFile() {
        showToast(R.string.hc_invalid_file)
    }

    /**
     * Pairs with the SCREEN_CLOSED event sent from onDestroyView. A host that has not implemented
     * Listener still receives the event.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        context.sendBroadcastEvent(SyneVik.Event.SCREEN_OPENED, mapOf("screen" to SyneVik.Screen.CHAT))
    }

    /**
     * Fills the view holder pool before any view exists, so the list can bind its first rows from
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewHolderFactory.prefetchItems(requireContext())
    }

    /**
     * Runs before onViewCreated. For an existing chat it starts the socket, it subscribes the view
     * model to events, and it inflates the binding that everything later depends on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val model = viewModel
        if (!model.isNewChat()) {
            model.initSocketRepositoryUseCase.initSocket()
        }
        // Called for every new view. onDestroyView cancels and clears model.subscriptionJobs when
        // that view goes away.
        model.subscribeOnEvents()

        // From here until onDestroyView sets it to null, binding, messagesAdapter, toolsBehavior
        // and chatWarden may be read.
        _binding = FragmentHcChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releases everything tied to this view in turn: the download receiver, the typing listeners
     * on the socket, the view-model jobs, the typing handlers, the popup timer and the warden.
     * _binding is cleared last because the steps before it still read it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.sendBroadcastEvent(SyneVik.Event.SCREEN_CLOSED, mapOf("screen" to SyneVik.Screen.CHAT))
        // Unregisters only a receiver that was created and registered, and resets the flag so it
        // is not unregistered twice.
        if (downloaderDelegate.isInitialized() && downloadReceiverRegistered) {
            val delegate = downloaderDelegate.value
            val delegateContext = delegate.context
            delegateContext?.unregisterReceiver(delegate.onDownloadComplete)
            downloadReceiverRegistered = false
        }

        val model = viewModel
        val unsubscribeUseCase = model.unsubscribeFromTypingEventsUseCase
        val chatId = model.getChatId()
        val socketRepository = unsubscribeUseCase.socketRepository
        if (socketRepository.socket.isSocketConnected()) {
            socketRepository.logger.log("HCSocketRepository", "unsubscribeFromTypingEvents: $chatId")
            val socket = socketRepository.socket
            if (socket != null) {
                // The event name is built from the domain and chat id. For domain "d" and chat 5
                // it is "typingInsight[d][5]".
                val event = "typingInsight[" + socketRepository.domain + "][" + chatId + "]"
                if (socket.hasListeners(event)) {
                    // Each listener is removed one by one, and then off(event) with no listener
                    // removes any that remain for the event.
                    for (eventListener in socket.listeners(event)) {
                        socket.off(event, eventListener)
                    }
                }
                socket.off(event)
            }
        }
        for (job in model.subscriptionJobs) {
            job.cancel()
        }
        model.subscriptionJobs.clear()

        // The users, pending removals and queued callbacks are all cleared before the reference is
        // dropped, so no typing update runs after the view is gone.
        val typing = typingHandler
        if (typing != null) {
            typing.typingUsers.clear()
            typing.removeRunnables.clear()
            typing.handler.removeCallbacksAndMessages(null)
        }
        typingHandler = null
        isChatOpened = false

        // Drops any throttled typing callbacks that are still queued.
        typingWatcher.handler.removeCallbacksAndMessages(null)

        // Hides the popup and cancels its pending auto-hide.
        val popup = binding.bottomPopup
        popup.visibility = View.GONE
        popup.hideHandler.removeCallbacksAndMessages(null)

        // If no warden has been created yet, this getter creates one from the binding, which is
        // still valid at this point, only so it can be reset.
        val warden = chatWarden
        warden.typingJob?.cancel()
        warden.typingJob = null
        // The warden's state goes back to a fresh ChatWardenState, and the cached reference is
        // dropped, so the next view builds a new warden.
        warden.stateFlow.value = ChatWardenState()
        wardenInstance = null
        Log.d("ChatsThresholdWarden", "ChatWarden onDestroy")
        // Cleared only after every step above has finished reading the binding.
        _binding = null
        bottomSheetBehavior = null
    }

    /**
     * Drops the host so no Listener calls are made after detach.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // A draft is saved for an existing chat whose input is not taken by a bot, and not while
        // messages are loading.
        if (chatWarden.currentLock() !is HcChatLock.Bot) {
            val messageText = binding.input.getMessageText()
            val model = viewModel
            if (!model.isNewChat() && !model.messagesStore.isLoading) {
                model.saveDraftMessage(messageText)
            }
        }
        // Matches the registration made in onResume.
        context?.unregisterReceiver(notificationResultReceiver)
        isChatOpened = false
    }

    /**
     * Registers the foreground receiver and restarts the socket for an existing chat. For a valid
     * chat id it clears the chat's notification and refetches messages while offline. Finally it
     * marks the chat as open.
     */
    override fun onResume() {
        super.onResume()

        val context = requireContext()
        val filter = IntentFilter("com.synevik.sdk.ANDROID.customer")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(context, notificationResultReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        val model = viewModel
        if (!model.isNewChat()) {
            model.initSocketRepositoryUseCase.initSocket()
        }

        if (isValidId(viewModel.getChatId())) {
            NotificationManagerCompat.from(context).cancel(viewModel.getChatId())
            val statusModel = viewModel
            val isConnected = statusModel.observeSocketStatusUseCase.socketStatus.value.isConnected
            // Refetches from page 0 only for an existing chat while the socket is not connected.
            if (!isConnected && !statusModel.isNewChat()) {
                statusModel.refreshMessages(0)
            }
        }

        isChatOpened = true
    }

    /**
     * Sets up the view in order: list padding, arguments, warden listeners, back handling, initial
     * focus or closed state, then the tools sheet and the typing handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messagesList = binding.messagesList
        val bottomPadding = binding.messagesList.resources.getDimensionPixelSize(R.dimen.hc_additional_tools_btn_size)
        // The bottom padding is always set to the tools button size, whatever the insets are, and
        // the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(messagesList) { listView, insets ->
            listView.setPadding(listView.paddingLeft, listView.paddingTop, listView.paddingRight, bottomPadding)
            insets
        }

        // Must run before the warden listeners are attached and before the closed check below,
        // because both depend on the arguments it reads.
        readArguments()

        if (arguments?.get("is_bot_locked_chat") as? Boolean ?: false) {
            chatWarden.setChatLock(HcChatLock.Bot)
        }

        // The extra containers and the input report to the warden, so reading chatWarden here
        // creates it from the current binding.
        binding.additionalContainer.setListener(chatWarden.additionalChatContainerListener)
        binding.underKeyboardContainer.setListener(chatWarden.underKeyboardListener)
        binding.input.setListener(chatWarden.inputListener)

        enableBackPressed(true)

        // A closed chat updates the More button and removes the waiting form. An open chat puts
        // focus on the input.
        if (viewModel.isClosed) {
            updateMoreButton(true)
        } else {
            binding.input.focusInput()
        }

        val chatTools = binding.chatTools
        // BottomSheetBehavior does not accept STATE_HIDDEN for a sheet that is not hideable, so
        // hideable must be set before the hide below.
        toolsBehavior.isHideable = true
        val behavior = toolsBehavior
        // The shadow is shown only while the sheet is not hidden, and the host is told each time
        // that visibility changes.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val isHidden = newState == BottomSheetBehavior.STATE_HIDDEN
                chatTools.shadow.visibility = if (isHidden) View.GONE else View.VISIBLE
                listener?.onToolsVisibilityChanged(!isHidden)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // The tools sheet starts hidden.
        toolsBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // With no context the method returns early and typingHandler stays null, so
        // onEmulateTyping does nothing.
        val context = context ?: return
        // The typing indicator is drawn in the contrast color of the toolbar background.
        typingHandler = TypingHandler(
            context,
            TypingListener(this),
            contrastColor(themeController.colorDelegate.colorFor("toolbarArea.backgroundColor"))
        )
    }

    /**
     * Does nothing while typingHandler is null, which is before onViewCreated or after
     * onDestroyView.
     */
    override fun onEmulateTyping(user: HcUserModel?) {
        typingHandler?.addTypingUser(user)
    }

    /**
     * Works in two steps: if the tools sheet is showing, the first call hides it and the keyboard,
     * and only a call made while the sheet is already hidden asks the host to close.
     */
    override fun close() {
        if (toolsBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            toolsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            context?.hideKeyboard(null)
        } else {
            listener?.onClose()
        }
    }

    fun onShareFailed() {
        showToast(R.string.hc_sdk_has_no_write_permission_error)
    }

    override fun onDismissed() {}

    override fun onBottomReached() {}

    override fun showInfoDialog(model: MessageModel) {
        // The message's time and delivery in the bottom popup.
        showAlert(model.formattedTime.ifBlank { null })
    }

    override fun getCurrentUser(): HcUserModel? = viewModel.currentUser()

    /**
     * Web and email links are opened and tracked through trackLinkOpened. Phone links are only
     * dialed and not tracked.
     */
    override fun onLinkClicked(
        link: Link,
        type: MessageModel.Broadcast.Type?,
        targetId: Int?
    ) {
        val url = link.url
        when (link) {
            is Link.Web -> {
                context?.openUrl(url)
                trackLinkOpened(type, targetId, url)
            }

            is Link.Email -> {
                context?.sendEmail(url)
                trackLinkOpened(type, targetId, url)
            }

            is Link.Phone -> context?.dialPhone(url)
        }
    }

    override fun getUserById(id: Int?): HcUserModel? = viewModel.getAgent(id)

    /**
     * Fills a BottomVideoController with the preview data and theme colors, then builds and shows
     * its bottom sheet here. The isShowing checks ignore a second request while a sheet is open.
     * For broadcast chats the open is tracked whether or not the sheet was shown.
     */
    override fun openVideoPreview(
        previewModel: VideoPreviewModel,
        messageType: MessageModel.Broadcast.Type?,
        userId: Int?
    ) {
        val videoModel = previewModel
        val type = messageType
        val targetId = userId
        if (!BottomVideoController.isShowing) {
            val menuColors = themeController.colorDelegate
            val builder = BottomVideoController.Builder(context)
            builder.subtitle = videoModel.videoHosting
            builder.playerUrl = videoModel.playLink
            builder.title = videoModel.videoTitle
            builder.videoUrl = videoModel.url
            val videoWidth = videoModel.width
            val videoHeight = videoModel.height
            builder.videoSize = Pair(videoWidth.toFloat(), videoHeight.toFloat())
            builder.subtitleColor = menuColors.colorFor("messageArea.messageMenuSummaryTextColor")
            builder.titleColor = menuColors.colorFor("messageArea.messageMenuTextColor")
            builder.cancelTextColor = menuColors.colorFor("messageArea.messageMenuTextColor")
            builder.confirmTextColor = menuColors.colorFor("messageArea.messageMenuTextColor")
            builder.actionIconColor = menuColors.colorFor("messageArea.messageMenuTextColor")
            builder.backgroundColor = menuColors.colorFor("messageArea.messageMenuBackgroundColor")
            // The spinner view is built here and handed to the controller, which places it over
            // the video frame until the page loads.
            val progressView = layoutInflater.inflate(2131624086, null, false)
            val indicator = progressView.findViewById<AVLoadingIndicatorView>(2131428033)
            indicator.setIndicatorColor(menuColors.colorFor("chatArea.progressViewsColor"))
            // Resets the indicator and schedules it to appear after 500 ms. If onPageFinished
            // hides the progress container before then, the spinner is never seen.
            indicator.startTime = -1L
            indicator.isDismissed = false
            indicator.removeCallbacks(indicator.delayedHide)
            if (!indicator.isPostedShow) {
                indicator.postDelayed(indicator.delayedShow, 500L)
                indicator.isPostedShow = true
            }
            builder.progressView = progressView
            builder.onLinkClick = { url: String -> context?.openUrl(url) }
            // Nothing is shown when the controller has no context or no video URL.
            val controller = BottomVideoController(builder)
            if (!BottomVideoController.isShowing) {
                val controllerContext = controller.context
                if (controllerContext != null) {
                    val videoLink = controller.videoUrl
                    if (videoLink != null) {
                        val playerLink = controller.playerUrl
                        Log.i("Player link", playerLink ?: "none")
                        val dialog = BottomSheetDialogFixed(controllerContext, 0)
                        val sheetView = LayoutInflater.from(controllerContext).inflate(2131624159, null)
                        val sheetContainer = sheetView.findViewById<LinearLayout>(2131428859)
                        val webView = sheetView.findViewById<WebView>(2131428866)
                        val videoFrame = sheetView.findViewById<FrameLayout>(2131428863)
                        val progressContainer = sheetView.findViewById<ViewGroup>(2131428865)
                        val titleView = sheetView.findViewById<TextView>(2131428862)
                        val subtitleView = sheetView.findViewById<TextView>(2131428860)
                        val cancelButton = sheetView.findViewById<TextView>(2131428858)
                        val confirmButton = sheetView.findViewById<TextView>(2131428861)
                        val actionButton = sheetView.findViewById<AppCompatImageButton>(2131428855)
                        val handle = sheetView.findViewById<View>(2131428857)
                        // Shows the row of action buttons only when the controller enables it.
                        sheetView.findViewById<View>(2131428854).visibility = if (controller.actionsVisible) View.VISIBLE else View.GONE
                        titleView.setTextColor(controller.titleColor)
                        val title = controller.title
                        titleView.text = title
                        // The title is hidden when it is null or empty, and the subtitle below
                        // follows the same rule.
                        titleView.visibility = if (title != null && title.length > 0) View.VISIBLE else View.GONE
                        val subtitleColor = controller.subtitleColor
                        subtitleView.setTextColor(subtitleColor)
                        val subtitle = controller.subtitle
                        subtitleView.text = subtitle
                        subtitleView.visibility = if (subtitle != null && subtitle.length > 0) View.VISIBLE else View.GONE
                        cancelButton.setTextColor(controller.cancelTextColor)
                        cancelButton.text = controller.cancelText
                        cancelButton.setOnClickListener { dialog.dismiss() }
                        confirmButton.setTextColor(controller.confirmTextColor)
                        confirmButton.text = controller.confirmText
                        confirmButton.setOnClickListener {
                            controller.onLinkClick?.invoke(videoLink)
                            dialog.dismiss()
                        }
                        actionButton.setImageResource(controller.actionIconRes)
                        val mode = PorterDuff.Mode.SRC_IN
                        actionButton.setColorFilter(controller.actionIconColor, mode)
                        actionButton.setOnClickListener { controller.onLinkClick?.invoke(videoLink) }
                        val backgroundColor = controller.backgroundColor
                        sheetContainer.setBackgroundColor(backgroundColor)
                        // The drag handle uses the subtitle color with its alpha set to 25 out of
                        // 255.
                        val handleColor = ColorUtils.setAlphaComponent(subtitleColor, 25)
                        handle.background.colorFilter = PorterDuffColorFilter(handleColor, mode)
                        // When the width resource is zero or negative, the frame falls back to the
                        // display's full width.
                        var frameWidth = controllerContext.resources.getDimensionPixelSize(2131166090)
                        if (frameWidth <= 0) {
                            val windowManager = controllerContext.getSystemService("window") as WindowManager
                            val display = windowManager.defaultDisplay
                            val point = Point()
                            display.getSize(point)
                            frameWidth = point.x
                        }
                        val videoSize = controller.videoSize
                        val sizeWidth = videoSize?.first
                        val sizeHeight = videoSize?.second
                        // The height keeps the video's aspect ratio. A 1080 px frame for a
                        // 1920x1080 video gives 1080 / 1.777… = 607.5, which rounds to 608.
                        val frameHeight = if (sizeWidth != null && !(sizeWidth <= 0.0f) &&
                            sizeHeight != null && !(sizeHeight <= 0.0f)
                        ) {
                            (frameWidth / (sizeWidth / sizeHeight)).roundToInt()
                        } else {
                            // With no usable size the frame is 16:9, using integer division first:
                            // 1080 / 16 = 67, and 67 * 9 = 603.
                            frameWidth / 16 * 9
                        }
                        val progress = controller.progressView
                        if (progress != null) {
                            progressContainer.removeAllViews()
                            progressContainer.addView(progress)
                        }
                        val frameParams = videoFrame.layoutParams
                        frameParams.width = frameWidth
                        frameParams.height = frameHeight
                        webView.setBackgroundColor(backgroundColor)
                        val webParams = webView.layoutParams
                        webParams.width = frameWidth
                        webParams.height = frameHeight
                        // Hides the spinner's container as soon as the player page finishes
                        // loading.
                        webView.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                progressContainer.visibility = View.GONE
                            }
                        }
                        webView.webChromeClient = object : WebChromeClient() {}
                        val settings = webView.settings
                        // JavaScript and DOM storage are enabled for the player page.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        // With no player link, nothing is loaded and the spinner stays visible.
                        if (playerLink != null) {
                            webView.loadUrl(playerLink)
                        }
                        dialog.setContentView(sheetView)
                        val window = dialog.window
                        if (window != null) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        // isShowing is true only between show and dismiss, which is what the
                        // guards above check.
                        dialog.setOnShowListener { BottomVideoController.isShowing = true }
                        // Destroying the WebView on dismiss stops playback and releases the page.
                        dialog.setOnDismissListener {
                            BottomVideoController.isShowing = false
                            webView.stopLoading()
                            webView.destroy()
                        }
                        dialog.show()
                        // Pads the sheet's bottom by the navigation bar height.
                        ViewCompat.setOnApplyWindowInsetsListener(sheetContainer) { containerView, insets ->
                            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                            containerView.setPadding(0, 0, 0, navigationBars.bottom)
                            insets
                        }
                    }
                }
            }
        }
        // Only broadcast chats report the open, with an empty URL when the preview has none.
        if (viewModel.broadcastChat) {
            trackLinkOpened(type, targetId, videoModel.url.orEmpty())
        }
    }

    /**
     * Shows the article in the tools sheet as a knowledge-base fragment in preview mode.
     */
    override fun openArticle(article: MessageModel.Article) {
        val articleId = article.id
        // A hidden sheet is opened half-expanded and the keyboard is hidden. A sheet that is
        // already open keeps its current state.
        if (toolsBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            toolsBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            context?.hideKeyboard(null)
        }

        val fragmentManager = childFragmentManager
        val fragment = HcKbBaseFragment()
        // The bundle keys and values are the ones HcKbBaseFragment reads for an article preview:
        // no article name, picker mode off and the home button hidden.
        fragment.arguments = bundleOf(
            "article_id" to articleId,
            "article_name" to null,
            "type" to "type_preview",
            "picker_mode" to false,
            "home_button_visible" to false
        )
        fragmentManager.replaceFragment(
            R.id.hc_additional_tools_container,
            fragment,
            "HcKbBaseArticleFragment",
            R.anim.hc_fade,
            R.anim.hc_fade
        )
    }

    /**
     * Restores the input in the same steps as onFormSubmitted, but stores the chosen department in
     * the view model instead of creating a user.
     */
    override fun onDepartmentChosen(departmentId: String?) {
        val chatBinding = binding
        binding.underKeyboardContainer.setAttachedToKeyboardEvents(true)
        chatBinding.input.setInputEnabled(true)
        childFragmentManager.popBackStack()
        chatBinding.additionalScreenContainer.visibility = View.GONE
        chatWarden.setOnline(viewModel.getSdkConfigUseCase.buildChatsConfig().isChatListVisible)
        viewModel.setDepartmentId(departmentId)
        binding.input.clearText()
    }
}
