package com.synevik.library.ui.models.messages

/**
 * View types of the message list, one per kind of row; [value] is the adapter's view type.
 */
enum class MessageTypes(val value: Int) {
    NONE(0),
    LOADING(1),
    SYSTEM(2),
    CONTENT_CUSTOMER(3),
    CONTENT_AGENT(4),
    TEXT_CUSTOMER(5),
    TEXT_AGENT(6),
    IMAGE_CUSTOMER(7),
    IMAGE_AGENT(8),
    FILE_CUSTOMER(9),
    FILE_AGENT(10),
    KB_CUSTOMER(11),
    KB_AGENT(12),
    LOCATION_CUSTOMER(13),
    LOCATION_AGENT(14),
    VIDEO_CUSTOMER(15),
    VIDEO_AGENT(16);

    val isCustomer: Boolean
        get() = name.endsWith("_CUSTOMER")

    val isAgent: Boolean
        get() = name.endsWith("_AGENT")
}
