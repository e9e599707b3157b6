/*
 * Handles bot steps that need a picker instead of typed text. Activation hides the text field and
 * keyboard, collapses the additional container and fills the under-keyboard container with a
 * picker. DATE gets a wheel date picker built here; DROPDOWN and DATE_TIME get a picker the
 * container shows itself. The date picker reports its choice to the under-keyboard container, and
 * answers then run through the base validation path after the panel is hidden.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.view.View
import android.widget.FrameLayout
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel.AnswerVariant
import com.synevik.library.ui.models.messages.MessageModel.BotParameters.FieldType
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.extensions.spToPx
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.chat_bot_views.date.HcDatePicker
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout
import com.synevik.library.utils.views.input.HcInputView.InputState

class DateStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {
    override fun onAnswer(text: String?, fileName: String?, uri: SUri?, variant: AnswerVariant?) {
        // The panel is hidden before the base call, so it goes away even when validation fails and
        // an error is shown.
        binding.underKeyboardContainer.visibility = View.GONE
        super.onAnswer(text, fileName, uri, variant)
    }

    override fun activate() {
        val underKeyboard = binding.underKeyboardContainer
        super.activate()
        val parameters = state.botParameters
        if (parameters != null) {
            val fieldType = parameters.fieldType
            underKeyboard.setAttachedToKeyboardEvents(false)
            hideInput()
            context.hideKeyboard(null)
            HcExpandableLayout.collapse(binding.additionalContainer)
            // The input view state is derived from the field type, unless the warden's lock is
            // Closed, in which case setInputState ignores it.
            setInputState(InputState.fromFieldType(fieldType))
            // The panel is shown again only if it is not visible or has not been laid out with a
            // positive height yet.
            if (underKeyboard.visibility != View.VISIBLE || underKeyboard.height <= 0) {
                underKeyboard.show()
            }
            underKeyboard.themeController?.let { themeController ->
                underKeyboard.setBackgroundColor(themeController.colorDelegate.colorFor("messageArea.messageMenuBackgroundColor"))
            }
            // Views left by an earlier step are cleared before the new picker is added.
            underKeyboard.removeAllViews()

            when (fieldType) {
                FieldType.DATE -> {
                    val pickerContext = underKeyboard.context
                    val picker = HcDatePicker(pickerContext, null, 0)
                    // The layout is inflated into the picker itself. The three wheels are then
                    // looked up and each registers the picker as its selection listener before any
                    // styling below.
                    View.inflate(pickerContext, R.layout.hc_date_picker, picker)
                    picker.yearPicker = picker.findViewById(R.id.year_picker)
                    picker.yearPicker.setOnYearSelectedListener(picker)
                    picker.monthPicker = picker.findViewById(R.id.month_picker)
                    picker.monthPicker.setOnMonthSelectedListener(picker)
                    picker.dayPicker = picker.findViewById(R.id.day_picker)
                    picker.dayPicker.setOnDaySelectedListener(picker)
                    // Each wheel reuses the picker's own background drawable.
                    picker.yearPicker.setBackgroundDrawable(picker.background)
                    picker.monthPicker.setBackgroundDrawable(picker.background)
                    picker.dayPicker.setBackgroundDrawable(picker.background)
                    picker.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )

                    // The under-keyboard container receives the selected date.
                    picker.onDateSelectedListener = underKeyboard
                    // Styling is applied only when a theme controller exists. Unselected text uses
                    // the theme colour at 50% alpha, the curtain 20% and its border 40%. Text is
                    // 14sp, and the selected item is 18sp, both converted to pixels.
                    underKeyboard.themeController?.let { pickerTheme ->
                        val color = pickerTheme.getPartTextColor(false, false)
                        picker.setTextGradual(true)
                        picker.setCyclic(true)
                        picker.halfVisibleItemCount = 2
                        picker.setTextColor(color.withAlpha(0.5f))
                        picker.selectedItemTextColor = color
                        picker.setTextSize(picker.context.spToPx(14))
                        picker.selectedItemTextSize = picker.context.spToPx(18)
                        picker.showCurtain = true
                        picker.curtainColor = color.withAlpha(0.2f)
                        picker.zoomInSelectedItem = true
                        picker.showCurtainBorder = true
                        picker.curtainBorderColor = color.withAlpha(0.4f)
                    }
                    underKeyboard.addView(picker)
                }
                // DROPDOWN and DATE_TIME delegate to the container's showPicker, with the flag
                // true only for DATE_TIME. Other field types leave the panel empty.
                FieldType.DROPDOWN -> {
                    underKeyboard.showPicker(false)
                }
                FieldType.DATE_TIME -> {
                    underKeyboard.showPicker(true)
                }
                else -> Unit
            }
        }
    }
}
