package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.databinding.LayoutHcPreChatCheckboxBinding
import com.synevik.library.databinding.LayoutHcPreChatInputBinding
import com.synevik.library.databinding.LayoutHcPreChatPickerBinding
import com.synevik.library.databinding.LayoutHcPreChatWelcomeMessageBinding

/** The form's title card. */
class TitleHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    val binding = LayoutHcPreChatWelcomeMessageBinding.bind(view)
}

/** A customer attribute to type in. */
class InputHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    val binding = LayoutHcPreChatInputBinding.bind(view)
}

/** The continue button; the view itself is the button. */
class ButtonHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view)

/** The department picker row. */
class PickerHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    val binding = LayoutHcPreChatPickerBinding.bind(view)
}

/** The privacy-policy consent; [checked] is the row's state while it is bound. */
class GdprCheckBoxHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    val binding = LayoutHcPreChatCheckboxBinding.bind(view)
    var checked = false
}
