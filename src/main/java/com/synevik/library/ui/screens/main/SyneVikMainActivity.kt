/*
 * Hosts the chat and knowledge-base screens in one fragment container, with a bottom navigation
 * bar and a loading placeholder. onCreate themes the window and shows the placeholder.
 * onBindLiveData waits for the SDK to report ready, reads chatViewType, and then builds the first
 * screen through handleIntent, or only restores the bar when fragments already exist. handleIntent
 * opens the base tab and then either a knowledge-base article or a chat chosen from the view
 * model's last chat model. Back presses, close broadcasts and fragment callbacks all end in
 * handleBack or onClose. The socket and the close receiver follow the resume, pause and destroy
 * callbacks.
 */
package com.synevik.library.ui.screens.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.databinding.ActivityHcChatBinding
import com.synevik.library.ui.screens.base.HCBaseActivity
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment
import com.synevik.library.utils.constants.isValidChatId
import com.synevik.library.utils.extensions.applyStatusBarColor
import com.synevik.library.utils.extensions.isLightColor
import com.synevik.library.utils.extensions.replaceFragment
import com.synevik.library.utils.extensions.showOrAddFragment

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the three fragment listener interfaces, so the hosted fragments call back here to
 * open chats, change tools visibility, close screens or leave the activity.
 */
class SyneVikMainActivity : HCBaseActivity(), HcChatsListFragment.Listener, HcChatFragment.Listener,
    HcKbBaseFragment.Listener {

    companion object {
        /**
         * Fallback tag that onClose saves when there is no fragment or the top fragment has no
         * tag.
         */
        private const val SCREEN_TAG = "HCChatsListFragment"
        private const val TAG = "SyneVikMainActivity"
        /**
         * Chat fragments are added under this tag, and later looked up by it. onClose compares
         * against it to decide whether the last chat id is kept.
         */
        private const val TAG_CHAT_FRAGMENT = "HcChatFragment"
    }

    private val viewModel by viewModel<SyneVikMainViewModel>()

    private lateinit var binding: ActivityHcChatBinding
    /**
     * Stays CHAT_ONLY until the SDK-ready collector overwrites it. Any code that runs earlier sees
     * this default.
     */
    private var chatViewType: HcChatViewType = HcChatViewType.CHAT_ONLY

    /**
     * Registered only between onResume and onPause for the local action "HC_BROADCAST". Only a
     * "type" extra equal to "close" does anything, and it goes through onClose.
     */
    private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("type")) {
                "close" -> onClose()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation replaces the default one.
        overridePendingTransition(R.anim.hc_anim_kb_open_activity_in, R.anim.hc_anim_kb_close_activity_out)
    }

    override fun onBindLiveData() {
        val chatsState = viewModel.state
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it comes
            // back, so the bar updates only while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatsState.collect {
                    // A count of 3 shows the unread indicator; 0 hides it.
                    binding.bnvMain.updateIndicators(it.unreadChatsCount > 0)
                }
            }
        }
        val sdkState = viewModel.observeSdkStateUseCase()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sdkState.collect {
                    if (it.current.isReady) {
                        // Build the first screen only once the SDK is ready
                        // chatViewType must be set before handleIntent, which reads it to pick
                        // the tabs and screens.
                        chatViewType = viewModel.getSdkConfigUseCase().chatViewType
                        binding.pvPlaceholder.setLoadingState(false)
                        // An empty fragment manager means a fresh start. After recreation the
                        // restored fragments already exist, so only the bar visibility and click
                        // listener are reapplied. A later ready emission therefore does not stack
                        // a second set of screens.
                        if (supportFragmentManager.fragments.isEmpty()) {
                            handleIntent(intent)
                        } else {
                            // Only CHAT_FIRST and KB_FIRST show the bar and its divider.
                            val showNav = chatViewType == HcChatViewType.CHAT_FIRST ||
                                chatViewType == HcChatViewType.KB_FIRST
                            binding.bnvMain.visibility = if (showNav) View.VISIBLE else View.GONE
                            binding.vDivider.visibility = if (showNav) View.VISIBLE else View.GONE
                            if (showNav) {
                                binding.bnvMain.setOnItemClickListener { openChatOrKb(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = ActivityHcChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returning CONSUMED stops the insets from being dispatched to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }

        // Every back press goes through handleBack instead of the default behaviour.
        onBackPressedDispatcher.addCallback {
            handleBack()
        }

        val theme = themeController.theme
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status bar icons are used when the toolbar background is light.
        insetsController.isAppearanceLightStatusBars = theme.getColor("toolbarArea.backgroundColor").isLightColor()
        window.decorView.setBackgroundColor(theme.getColor("chatArea.backgroundColor"))
        // An explicit status bar color wins; otherwise the toolbar background color is used. The
        // navigation bar below follows the same pattern.
        applyStatusBarColor(
            theme.toolbarArea.statusBarColor
                ?: theme.getColor("toolbarArea.backgroundColor")
        )
        window.navigationBarColor = theme.messageArea.navigationBarColor
            ?: theme.getColor("messageArea.backgroundColor")

        binding.pvPlaceholder.applyTheme(themeController)
        binding.bnvMain.applyTheme(themeController)
        binding.vwBranding.apply {
            setTheme(theme)
            visibility = if (viewModel.getSdkConfigUseCase().isShowBranding) View.VISIBLE else View.GONE
            // An empty listener makes the branding view clickable, so it takes touches without
            // acting on them.
            setOnClickListener { }
        }
        binding.vDivider.setBackgroundColor(
            theme.getColor("messageArea.outlineColor")
        )
        // The placeholder keeps loading until the SDK-ready collector clears it.
        binding.pvPlaceholder.setLoadingState(true)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume. A close broadcast sent while
        // the activity is paused is not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.disconnectSocket()
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks for the socket and refreshes the unread count. The socket is
        // disconnected only in onDestroy.
        viewModel.initSocket()
        viewModel.updateUnreadChatsCount()
        val manager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter("HC_BROADCAST")
        manager.registerReceiver(closeReceiver, filter)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reuses the launch path, using chatViewType as it stands when the new intent arrives.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val showNav = chatViewType == HcChatViewType.CHAT_FIRST ||
            chatViewType == HcChatViewType.KB_FIRST
        binding.bnvMain.visibility = if (showNav) View.VISIBLE else View.GONE
        binding.vDivider.visibility = if (showNav) View.VISIBLE else View.GONE
        // CHAT_FIRST and CHAT_ONLY start on tab 0, the chats list; every other type starts on tab
        // 1, the KB categories. The base tab is opened before any article or chat is placed over
        // it.
        val selectedTab = if (chatViewType == HcChatViewType.CHAT_FIRST ||
            chatViewType == HcChatViewType.CHAT_ONLY
        ) 0 else 1
        openChatOrKb(selectedTab)
        if (showNav) {
            binding.bnvMain.setOnItemClickListener {
                openChatOrKb(it)
            }
            binding.bnvMain.setSelected(selectedTab)
        }
        // Null when the extra is absent, so getLastChatModel can tell "not given" apart from
        // false.
        val isBroadcastChat = if (intent.extras?.containsKey("isBroadcast") == true) {
            intent.extras?.getBoolean("isBroadcast")
        } else null
        // Falls back to -1 when there are no extras or no "id".
        val chatId = intent.extras?.getInt("id", -1) ?: -1
        val kbArticleUrl = intent.extras?.getString("kb_article_url")
        val useArticleUrlLocale = intent.extras?.getBoolean("use_kb_article_url_locale", false) == true
        when {
            // An article URL takes precedence over opening a chat.
            kbArticleUrl != null -> {
                // In the chat-led types the article is added over the chats list and put on the
                // back stack. In the other types it replaces the container content on the KB tab.
                if (chatViewType == HcChatViewType.CHAT_ONLY || chatViewType == HcChatViewType.CHAT_FIRST) {
                    binding.bnvMain.setSelected(0)
                    val kbViewFragment = HcKbBaseFragment.newInstance(
                        kbArticleUrl, false, useArticleUrlLocale
                    )
                    val transaction = supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(
                            R.anim.hc_anim_kb_open_activity_in, R.anim.hc_anim_kb_open_activity_in,
                            R.anim.hc_anim_kb_open_activity_in, R.anim.hc_anim_kb_open_activity_in
                        )
                        // handleBack pops a fragment with this tag instead of closing the
                        // activity.
                        addToBackStack("HcKbBaseArticlePreviewFragment")
                        add(R.id.fl_container, kbViewFragment, "HcKbBaseArticlePreviewFragment")
                    }
                    transaction.commit()
                } else {
                    binding.bnvMain.setSelected(1)
                    supportFragmentManager.replaceFragment(
                        R.id.fl_container,
                        HcKbBaseFragment.newInstance(
                            kbArticleUrl, true, useArticleUrlLocale, true
                        ),
                        "HcKbBaseArticleFragment",
                        R.anim.hc_anim_kb_open_activity_in, R.anim.hc_anim_kb_open_activity_in
                    )
                }
            }

            // Reached only when there is no article URL and the type is not KB_ONLY.
            chatViewType != HcChatViewType.KB_ONLY -> {
                val chatScreenModel = viewModel.getLastChatModel(
                    chatId, isBroadcastChat
                )
                Log.d(TAG, "openChatScreen: $chatScreenModel")
                binding.bnvMain.setSelected(0)
                // Because && binds tighter than ||, a chat opens when the list is not wanted in
                // CHAT_ONLY, or when the chat id is valid. For example, CHAT_FIRST with
                // shouldShowChats false and an invalid id opens nothing and stays on the list.
                val shouldOpenChat = !chatScreenModel.shouldShowChats
                        && chatViewType == HcChatViewType.CHAT_ONLY
                        || isValidChatId(chatScreenModel.chatId)
                val fragment = supportFragmentManager.findFragmentByTag(TAG_CHAT_FRAGMENT) as? HcChatFragment
                // An existing chat screen is popped first, and the new one then enters with the
                // from-left animation.
                if (fragment != null) {
                    supportFragmentManager.popBackStack()
                }
                if (shouldOpenChat) {
                    openChat(
                        chatScreenModel.chatId,
                        isBroadcastChat = chatScreenModel.isBroadcastChat,
                        isUserHaveChats = chatScreenModel.shouldShowChats,
                        isFromLeft = fragment != null
                    )
                }
            }
        }

        when {
            // The final tab depends only on chatViewType and overrides any earlier setSelected.
            // For example, KB_FIRST opening a chat ends with tab 1 selected.
            chatViewType == HcChatViewType.CHAT_FIRST ||
                    chatViewType == HcChatViewType.CHAT_ONLY -> binding.bnvMain.setSelected(0)

            else -> binding.bnvMain.setSelected(1)
        }
    }

    /**
     * Passes every argument to HcChatFragment in its bundle, with a null chatId stored as -1. It
     * replaces the container under TAG_CHAT_FRAGMENT. The enter animation depends on isFromLeft;
     * the exit animation is always the left close.
     */
    override fun openChat(
        chatId: Int?,
        agents: Set<Int>?,
        isClosed: Boolean,
        isTablet: Boolean,
        isBroadcastChat: Boolean,
        isUserHaveChats: Boolean,
        isBotLockedChat: Boolean,
        mediaUri: Uri?,
        mediaText: String?,
        isFromLeft: Boolean,
        unreadChatsCount: Int
    ) {
        supportFragmentManager.replaceFragment(
            R.id.fl_container,
            HcChatFragment().apply {
                arguments = bundleOf(
                    "chat_id" to (chatId ?: -1),
                    "agents" to agents,
                    "is_closed" to isClosed,
                    "is_tablet" to isTablet,
                    "is_bot_locked_chat" to isBotLockedChat,
                    "is_broadcast_chat" to isBroadcastChat,
                    "is_user_have_chats" to isUserHaveChats,
                    "media_uri" to mediaUri,
                    "media_text" to mediaText,
                    "unread_chats_count" to unreadChatsCount
                )
            },
            TAG_CHAT_FRAGMENT,
            when (isFromLeft) {
                false -> R.anim.hc_anim_kb_open_fragment_in
                true -> R.anim.hc_anim_kb_open_fragment_in_left
            },
            R.anim.hc_anim_kb_close_fragment_out_left,
        )
    }

    /**
     * Tab 0 shows or adds the chats list; any other index shows or adds the KB categories under
     * "HcKbBaseArticleFragment".
     */
    private fun openChatOrKb(i: Int) {
        if (i == 0) {
            supportFragmentManager.showOrAddFragment(
                HcChatsListFragment(),
                HcChatsListFragment::class.java.simpleName
            )
        } else {
            // If the returned fragment is the chats list, its onTabHidden is posted to the main
            // looper, so it runs after the current message finishes.
            val previousFragment = supportFragmentManager.showOrAddFragment(
                HcKbBaseFragment().apply {
                    arguments = bundleOf("type" to "type_categories")
                },
                "HcKbBaseArticleFragment"
            )
            (previousFragment as? HcChatsListFragment)?.let { chatsFragment ->
                Handler(Looper.getMainLooper()).post { chatsFragment.onTabHidden() }
            }
        }
    }

    /**
     * The tools sheet (an article over the chat) takes the bottom navigation's room while it
     * shows.
     */
    override fun onToolsVisibilityChanged(isToolsVisible: Boolean) {
        // Only the bar is toggled here; the divider keeps the visibility set in handleIntent or
        // the ready collector.
        val showNav = chatViewType == HcChatViewType.CHAT_FIRST || chatViewType == HcChatViewType.KB_FIRST
        binding.bnvMain.visibility = if (showNav && !isToolsVisible) View.VISIBLE else View.GONE
    }

    /** Leaving a chat goes back to the list under it. */
    override fun openChatsList() {
        handleBack()
    }

    override fun onClose() {
        // Saves the top fragment's tag, or SCREEN_TAG if there is none. The last chat id is kept
        // only when the top screen is the chat fragment.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        val tag = fragment?.tag ?: SCREEN_TAG
        viewModel.saveScreenTag(tag)
        if (tag != TAG_CHAT_FRAGMENT) {
            viewModel.clearLastChatId()
        }
        finish()
    }

    override fun onChatClosed() {
        // Does nothing when no chat fragment exists under TAG_CHAT_FRAGMENT; otherwise shows it
        // with the left animations.
        showFragment(supportFragmentManager.findFragmentByTag(TAG_CHAT_FRAGMENT) as? HcChatFragment ?: return)
    }

    private fun showFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.hc_anim_kb_open_fragment_in_left, R.anim.hc_anim_kb_close_fragment_out_left, R.anim.hc_anim_kb_open_fragment_in_left, R.anim.hc_anim_kb_close_fragment_out_left)
            show(fragment)
        }.commit()
    }

    /**
     * Checks the top fragment. A chat pops the back stack. A KB screen with nested screens does
     * nothing here. The article preview pops. Any other KB screen, another fragment or no fragment
     * closes the activity. Exceptions are swallowed, so a failing back press does nothing.
     */
    fun handleBack() {
        try {
            val fragment = supportFragmentManager.fragments.lastOrNull()
            if (fragment is HcChatFragment) {
                supportFragmentManager.popBackStack()
                return
            } else if (fragment is HcKbBaseFragment) {
                if (fragment.hasNestedScreens()) return
                // Back on the article preview pops it. Any other KB screen closes the
                // activity.
                if (fragment.tag != "HcKbBaseArticlePreviewFragment") {
                    onClose()
                    return
                }
                supportFragmentManager.popBackStack()
            } else {
                onClose()
            }
        } catch (e: Exception) {
        }
    }
}
