/*
 * Shows the chat toolbar's agents area whenever a new agent list arrives, and copies the agents'
 * names into both the title and the toolbar's status.
 */
package com.synevik.library.ui.screens.chat.chat

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun HcChatFragment.collectAgents(owner: LifecycleOwner, flow: Flow<List<HcChatAgent>?>, fragment: HcChatFragment) = owner.run {
    // Collects only while the owner is at least STARTED. Collection restarts on each new start,
    // and the call suspends until the owner is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { agents ->
            fragment.binding!!.toolbar.run {
                toolbarBinding.agentsLayout.visibility = View.VISIBLE
                toolbarBinding.agentsTitle.visibility = View.VISIBLE
                toolbarBinding.placeholder.visibility = View.GONE
                // A null list still reveals the agents area. The names then reflect whatever
                // agents were set earlier.
                agents?.let {
                    toolbarBinding.agents.setAgents(agents)
                }
                // Names are read once and shared by the title and the toolbar state
                val agentsNames = toolbarBinding.agents.agentsNames
                toolbarBinding.apply {
                    agentsTitle.text = agentsNames
                }
                agentsStatus = agentsNames
            }
        }
    }
}
