/*
 * Builds the list from ChatsListFragmentProvider (adapter and scroll listener) and asks the view
 * model for chats in onViewCreated. It then draws whatever the view model's flows emit: chats,
 * agents, drafts, load state, whether a new chat is allowed, and refresh ticks. Flows are
 * collected only while the view is started, and the binding and adapter live from onCreateView to
 * onDestroyView. The companion's isResumed flag follows resume, pause, hiding and onTabHidden, and
 * opening a chat goes through the host's Listener.
 */
package com.synevik.library.ui.screens.chats_list

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHcChatsBinding
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.ChatsQuery
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.utils.views.toolbar.simple.HcToolbarMenuItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The customer's chats, newest first, kept current from the socket; a tap opens one and the
 * button starts a new one while the organization allows it.
 */
class HcChatsListFragment : BaseFragment() {

    companion object {
        /** Whether the chats list is on screen; the SDK skips notifications of the list then. */
        var isResumed: Boolean = false

        /**
         * This menu id is passed to the toolbar's menu and matched back in onMenuItemClick.
         */
        private const val ITEM_CLOSE = 140
    }

    /**
     * The hosting activity implements this; onAttach takes it from the context, so with a host
     * that doesn't implement it, every listener call here does nothing.
     */
    interface Listener : BaseFragment.Listener {
        /**
         * The defaults let each caller pass only what it knows. A tapped chat passes its id,
         * closed and broadcast flags and the unread count; the new-chat button passes only
         * isUserHaveChats.
         */
        fun openChat(
            chatId: Int? = null,
            agents: Set<Int>? = null,
            isClosed: Boolean = false,
            isTablet: Boolean = false,
            isBroadcastChat: Boolean = false,
            isUserHaveChats: Boolean = false,
            isBotLockedChat: Boolean = false,
            mediaUri: Uri? = null,
            mediaText: String? = null,
            isFromLeft: Boolean = false,
            unreadChatsCount: Int = 0
        )

        fun onChatClosed()
    }

    /**
     * The Koin view model is scoped to this fragment, so it outlives view recreation.
     */
    internal val viewModel: HcChatsListViewModel by viewModel()

    private var listener: Listener? = null
    private var _binding: FragmentHcChatsBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that span
     * throws.
     */
    private val binding get() = _binding!!
    private var adapter: ChatsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that isn't a Listener leaves listener null rather than failing.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // It is dropped so the detached fragment no longer holds the activity.
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription starts in onCreate, not with the view, so it runs once per fragment
        // instance and survives view recreation.
        viewModel.subscribeOnEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHcChatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        binding.toolbar.title = getString(R.string.hc_bottom_navigation_title_home)
        binding.toolbar.setHomeButtonVisible(false)
        // Adds a single close item; tapping it asks the host to close.
        binding.toolbar.menu(1, listOf(HcToolbarMenuItem(ITEM_CLOSE, R.drawable.hc_ic_close)), true)
        binding.toolbar.onMenuItemClick = { if (it == ITEM_CLOSE) listener?.onClose() }
        // Mode 0 of the provider yields the adapter and mode 1 the scroll listener; each result is
        // cast to the type used here.
        val chatsAdapter = ChatsListFragmentProvider(this, 0).invoke() as ChatsAdapter
        // The adapter is kept in a field so the collectors in onBindFlow can reach it.
        adapter = chatsAdapter
        binding.chatsList.layoutManager = LinearLayoutManager(requireContext())
        binding.chatsList.adapter = chatsAdapter
        binding.chatsList.addOnScrollListener(ChatsListFragmentProvider(this, 1).invoke() as RecyclerView.OnScrollListener)
        // The button opens the chat screen with only isUserHaveChats set; onBindFlow disables it
        // while creating a chat is not allowed.
        binding.newChatButton.setOnClickListener { listener?.openChat(isUserHaveChats = true) }
    }

    override fun applyTheme() {
        binding.root.setBackgroundColor(themeController.theme.getColor("chatArea.backgroundColor"))
        binding.toolbar.applyTheme(themeController)
        binding.placeholder.applyTheme(themeController)
    }

    override fun onBindFlow() {
        // Each emitted chats list replaces the adapter's content; adapter is null only after
        // onDestroyView, by which time collection has stopped.
        collect(viewModel.updatesDelegate.chatsStateFlow) { adapter?.submit(it) }
        // Agents and drafts change what every row shows, so each update redraws the whole list.
        collect(viewModel.agents) {
            adapter?.agents = it
            adapter?.notifyDataSetChanged()
        }
        collect(viewModel.draftMessages) {
            adapter?.drafts = it
            adapter?.notifyDataSetChanged()
        }
        collect(viewModel.viewStateFlow) { onViewState(it) }
        collect(viewModel.chatCreationAllowed) {
            // Unknown and Allowed both leave the button enabled; only NotAllowed disables it.
            binding.newChatButton.isEnabled = it !is ChatCreationAllowedState.NotAllowed
        }
        // Each tick of the view model's ticker reloads the chats while the view is started.
        collect(viewModel.refreshTicker) { viewModel.refreshChats() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created, so coming back to the list with a new view
        // loads it again.
        viewModel.loadChats(ChatsQuery(ChatsUpdatesDelegate.NO_FLAGS, "unread"))
    }

    /**
     * Collects in the view's lifecycle scope only while the view is at least STARTED: it cancels
     * on stop, restarts on start, and never runs the action after the view is destroyed.
     */
    private fun <T> collect(flow: Flow<T>, action: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }
    }

    private fun onViewState(state: ChatsListViewState) {
        // Idle, NotInitialized and Loaded fall to the else branch, which re-checks the
        // placeholder.
        when (state) {
            // The spinner shows only while nothing is listed, so a reload keeps the chats already
            // on screen.
            ChatsListViewState.Loading -> if (adapter?.itemCount == 0) binding.placeholder.showLoading(true)
            is ChatsListViewState.Error -> if (adapter?.itemCount == 0) {
                // An error with chats on screen is ignored; with none, the placeholder offers a
                // retry that reloads.
                binding.placeholder.showError(R.string.hc_something_went_wrong, R.drawable.hc_ic_error_smile) {
                    viewModel.refreshChats()
                }
            }
            else -> onChatsChanged()
        }
    }

    /** The placeholder says so when there are no chats. */
    fun onChatsChanged() {
        // ChatsAdapterItemObserver may call this after the view is gone, so it returns when there
        // is no binding.
        if (_binding == null) return
        // The empty text needs both 0 items and the Loaded state; any other combination hides the
        // placeholder.
        if (adapter?.itemCount == 0 && viewModel.viewStateFlow.value == ChatsListViewState.Loaded) {
            binding.placeholder.showTextResource(R.string.hc_chats_empty, null)
        } else {
            binding.placeholder.hide()
        }
    }

    fun openChat(chat: ChatData) {
        // The view model is told first, so the unreadChatsCount passed below is read after that
        // call.
        viewModel.emulateReadChat(chat.id)
        listener?.openChat(
            chatId = chat.id,
            isClosed = chat.isClosed,
            isBroadcastChat = chat.isBroadcast,
            isUserHaveChats = true,
            unreadChatsCount = viewModel.unreadChatsCount
        )
    }

    /** Another tab took the screen. */
    fun onTabHidden() {
        // This clears the flag at once, without waiting for onPause or onHiddenChanged.
        Companion.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment can still be resumed, so checking isHidden keeps the flag false while
        // another tab is on top.
        Companion.isResumed = !isHidden
    }

    override fun onPause() {
        super.onPause()
        Companion.isResumed = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Here isResumed resolves to Fragment's own state, not the companion flag: a tab shown
        // again while resumed gives true, and one shown while paused gives false.
        Companion.isResumed = !hidden && isResumed
        // Each time the tab becomes visible, the chats are reloaded.
        if (!hidden) viewModel.refreshChats()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and binding are dropped with the view; onChatsChanged checks _binding so
        // late calls do nothing.
        adapter = null
        _binding = null
    }
}
