/*
 * Parcelable row model for bottom menus. The constructor defaults copy the id, icon and title from
 * the chosen Action, while create builds a free-standing row under Action.NONE with its own id and
 * a text title.
 */
package com.synevik.library.utils.bottom_menu

import android.os.Bundle
import android.os.Parcelable
import com.synevik.library.R
import kotlinx.parcelize.Parcelize

/**
 * One row of a bottom menu: what it does, with its icon and title (a string resource or a text).
 */
@Parcelize
class BottomMenuDataItem(
    val action: Action,
    val id: Int = action.ordinal,
    val iconRes: Int? = action.iconRes,
    val titleRes: Int? = action.titleRes,
    val title: String? = null,
    var extras: Bundle? = null,
) : Parcelable {

    /**
     * Each action carries its default title and icon. Several share both, like the copy variants,
     * so callers tell them apart by action or id, not by how they look. The default id is the
     * ordinal, so reordering these entries changes the ids of items built from them.
     */
    enum class Action(val titleRes: Int?, val iconRes: Int?) {
        /**
         * Has no title or icon; create uses it for rows that are not one of the actions.
         */
        NONE(null, null),
        COPY(R.string.hc_menu_copy, R.drawable.hc_ic_menu_copy),
        COPY_MESSAGE_TEXT(R.string.hc_menu_copy, R.drawable.hc_ic_menu_copy),
        COPY_ARTICLE_LINK(R.string.hc_menu_copy_link, R.drawable.hc_ic_menu_copy),
        COPY_FILE_LINK(R.string.hc_menu_copy_link, R.drawable.hc_ic_menu_copy),
        COPY_IMAGE_LINK(R.string.hc_menu_copy_link, R.drawable.hc_ic_menu_copy),
        COPY_VIDEO_LINK(R.string.hc_menu_copy_link, R.drawable.hc_ic_menu_copy),
        SHARE(R.string.hc_share, R.drawable.hc_ic_menu_share),
        DOWNLOAD_FILE(R.string.hc_menu_download, R.drawable.ic_hc_download),
        DOWNLOAD_IMAGE(R.string.hc_menu_download, R.drawable.ic_hc_download),
        OPEN_LINK(R.string.hc_open_in_browser, R.drawable.hc_ic_menu_share),
        END_CHAT(R.string.hc_end_chat, R.drawable.hc_ic_close),
        CLEAR(R.string.hc_clear_history_confirmation_title, R.drawable.hc_ic_close),
        OPEN_CAMERA(R.string.hc_camera, R.drawable.hc_ic_image),
        OPEN_IMAGE_PICKER(R.string.hc_gallery, R.drawable.hc_ic_image),
        OPEN_FILE_PICKER(R.string.hc_file, R.drawable.hc_ic_file),
    }

    companion object {
        /**
         * fromAction and createItem build the same item, with every field defaulted from the
         * action.
         */
        fun fromAction(action: Action) = BottomMenuDataItem(action)

        fun createItem(action: Action) = BottomMenuDataItem(action)

        /** A row of its own, not one of the actions (e.g. a department). */
        fun create(id: Int, iconRes: Int? = null, title: String?) =
            BottomMenuDataItem(Action.NONE, id = id, iconRes = iconRes, titleRes = null, title = title)
    }
}
