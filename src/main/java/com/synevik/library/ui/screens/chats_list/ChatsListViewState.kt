/*
 * These are the states HcChatsListFragment reacts to. Loading and Error change the placeholder
 * only while the list is empty.
 */
package com.synevik.library.ui.screens.chats_list

/**
 * The loading of the chats list.
 */
sealed class ChatsListViewState {
    data object Idle : ChatsListViewState()
    data object NotInitialized : ChatsListViewState()
    data object Loading : ChatsListViewState()
    /**
     * Loaded is the only state in which an empty list shows the "no chats" text.
     */
    data object Loaded : ChatsListViewState()
    class Error(val exception: Exception) : ChatsListViewState()
}
