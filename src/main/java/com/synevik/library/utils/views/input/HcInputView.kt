/*
 * Switches the chat's bottom area between a typing field, a panel of bot answer buttons and a
 * closed-chat note, and carries the field's text, keyboard type and send clicks to the screen.
 * setState(InputState) first resets all three parts, then shows one and sets the field's filters
 * and input type. setState(BotParameters) swaps in a fresh AnswerSelectionView, whose picks come
 * back through onAnswerVariantSelected to the listener given to setListener. Sending is gated
 * twice: by the buttons' enabled state and by the sendEnabled flag, which the shared click handler
 * reads at click time. hide collapses through changeExpansion, and every state but COLLAPSED calls
 * changeExpansion to open it again.
 */
package com.synevik.library.utils.views.input

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView
import com.synevik.library.utils.views.edit_text.RichEditText
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout

/**
 * The message input under the chat: the text field with attach and send buttons, the answers a
 * bot offers, or the "chat closed" note with its new-chat button.
 */
class HcInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HcExpandableLayout(context, attrs), ThemeController.Listener, AnswerSelectionView.Listener {

    enum class InputState {
        INPUT_ONLY, INPUT_WITH_ATTACHMENTS, CLOSED, CLOSED_WITH_NEW_CHAT_BUTTON, CLOSED_WITHOUT_NEW_CHAT,
        COLLAPSED, OPEN_TEXT, OPEN_EMAIL, OPEN_MASKED_PHONE, OPEN_DATE, OPEN_INT, OPEN_DOUBLE;

        companion object {
            /** The keyboard a bot's question asks for. */
            fun fromFieldType(fieldType: MessageModel.BotParameters.FieldType): InputState = when (fieldType) {
                // INT and NUMBER both give OPEN_INT, FLOAT and DECIMAL give OPEN_DOUBLE, and both
                // date kinds give OPEN_DATE; any other field type gets OPEN_TEXT.
                MessageModel.BotParameters.FieldType.INT, MessageModel.BotParameters.FieldType.NUMBER -> OPEN_INT
                MessageModel.BotParameters.FieldType.FLOAT, MessageModel.BotParameters.FieldType.DECIMAL -> OPEN_DOUBLE
                MessageModel.BotParameters.FieldType.EMAIL -> OPEN_EMAIL
                MessageModel.BotParameters.FieldType.DATE, MessageModel.BotParameters.FieldType.DATE_TIME -> OPEN_DATE
                else -> OPEN_TEXT
            }
        }
    }

    fun interface Listener {
        fun onAnswerVariantSelected(item: MessageModel.AnswerVariant)
    }

    /** Lets through only text the whole of which matches the pattern. */
    class RegexFilter(pattern: String) : InputFilter {
        private val regex = Regex(pattern)

        /**
         * Rebuilds the text as it would read after the edit, which is dest with dstart..dend
         * replaced by source's start..end slice, and tests the whole of it. Returning null keeps
         * the edit; returning an empty string drops it. An empty result always passes, so the
         * field can still be cleared. Example with (\\d+): dest "12" plus an "a" typed at the end
         * gives "12a", which fails, so nothing is inserted.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
            return if (result.isEmpty() || regex.matches(result)) null else ""
        }
    }

    var themeController: ThemeController? = null

    private var listener: Listener? = null
    private var sendEnabled = true

    val divider: View
    val inputContainer: LinearLayout
    val attachButton: AppCompatImageButton
    val inputField: RichEditText
    val sendButton: AppCompatImageButton
    val sendTextButton: TextView
    val answersContainer: LinearLayout
    val newChatView: View

    init {
        orientation = 1
        View.inflate(context, R.layout.layout_hc_input, this)
        divider = findViewById(R.id.hc_input_divider)
        inputContainer = findViewById(R.id.hc_input_container)
        attachButton = findViewById(R.id.hc_attach_button)
        inputField = findViewById(R.id.hc_input_field)
        sendButton = findViewById(R.id.hc_send_button)
        sendTextButton = findViewById(R.id.hc_send_text_button)
        answersContainer = findViewById(R.id.hc_answers_container)
        newChatView = findViewById(R.id.hc_new_chat_view)
        setExpansion(1f)
    }

    /**
     * Captured after init has found inputField, so this declaration has to stay below the init
     * block. It holds the input type from the layout, which every setState(InputState) call
     * restores.
     */
    private val defaultInputType = inputField.inputType

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setOnSendClickListener(onSend: () -> Unit) {
        // One handler is shared by both send buttons, so either button obeys the same checks.
        val click = OnClickListener {
            // Nothing is sent while sending is off or the field holds only blanks.
            if (sendEnabled && getMessageText().isNotBlank()) onSend()
        }
        sendButton.setOnClickListener(click)
        sendTextButton.setOnClickListener(click)
    }

    fun setRichTextListener(listener: RichEditText.Listener?) {
        inputField.listener = listener
    }

    fun getMessageText(): String = inputField.text?.toString().orEmpty()

    fun setText(text: String) {
        inputField.setText(text)
        // Puts the cursor after the new text so typing continues at its end.
        inputField.setSelection(inputField.length())
    }

    fun clearText() {
        inputField.setText("")
    }

    fun setHint(hint: String) {
        inputField.hint = hint
    }

    fun setInputType(type: Int) {
        inputField.inputType = type
    }

    fun setInputEnabled(enabled: Boolean) {
        inputField.isEnabled = enabled
        attachButton.isEnabled = enabled
    }

    /**
     * The click handler checks this flag itself, so sending stays blocked even if a button's
     * enabled state is changed through the public button fields.
     */
    fun setSendEnabled(enabled: Boolean) {
        sendEnabled = enabled
        sendButton.isEnabled = enabled
        sendTextButton.isEnabled = enabled
    }

    fun setNewChatButtonVisible(visible: Boolean) {
        // Only the card inside the closed note is toggled; the note itself stays as setState left
        // it. The card is looked up again on each call.
        newChatView.findViewById<View>(R.id.hc_new_chat_card).visibility = if (visible) VISIBLE else GONE
    }

    fun focusInput() {
        inputField.requestFocus()
    }

    /** Collapses the whole input, e.g. while a bot is busy. */
    fun hide() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(inputField.windowToken, 0)
        // The keyboard is dismissed first, through the field's window token, so it does not stay
        // open over the collapsed input. The cast is nullable, so a missing service skips only
        // that step.
        changeExpansion(false, true)
    }

    fun setState(state: InputState) {
        // Every call starts from the same base: the field shown and the answers and closed note
        // hidden, so nothing from the previous state carries over.
        inputContainer.visibility = VISIBLE
        answersContainer.visibility = GONE
        newChatView.visibility = GONE
        // Filters are reset on every state change; only the number states set their own.
        inputField.filters = arrayOf()
        inputField.inputType = defaultInputType
        // OPEN_TEXT, OPEN_DATE and COLLAPSED fall to the else branch and keep that base, so a date
        // question gets the layout's keyboard with no filter.
        when (state) {
            InputState.INPUT_ONLY -> attachButton.visibility = GONE
            InputState.INPUT_WITH_ATTACHMENTS -> attachButton.visibility = VISIBLE
            InputState.OPEN_INT -> {
                // Accepts digits only, at least one; an empty field still passes through
                // RegexFilter's empty case.
                inputField.filters = arrayOf(RegexFilter("(\\d+)"))
                inputField.inputType = InputType.TYPE_CLASS_NUMBER
            }
            InputState.OPEN_DOUBLE -> {
                // Accepts an optional integer part and point, then up to five decimals. "3.14159"
                // passes, while a sixth decimal or a second point is refused; ".5" and "3." are
                // allowed while typing.
                inputField.filters = arrayOf(RegexFilter("([0-9]*[.])?[0-9]{0,5}"))
                inputField.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            InputState.OPEN_EMAIL -> inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            InputState.OPEN_MASKED_PHONE -> inputField.inputType = InputType.TYPE_CLASS_PHONE
            InputState.CLOSED, InputState.CLOSED_WITHOUT_NEW_CHAT, InputState.CLOSED_WITH_NEW_CHAT_BUTTON -> {
                // The field keeps its room so the closed note sits where the input was.
                inputContainer.visibility = INVISIBLE
                newChatView.visibility = VISIBLE
                // Only CLOSED_WITH_NEW_CHAT_BUTTON shows the button's card; CLOSED and
                // CLOSED_WITHOUT_NEW_CHAT show the note without it.
                setNewChatButtonVisible(state == InputState.CLOSED_WITH_NEW_CHAT_BUTTON)
            }
            else -> Unit
        }
        // COLLAPSED leaves the expansion as it is; every other state opens the view again after a
        // hide.
        if (state != InputState.COLLAPSED) changeExpansion(true, true)
    }

    /**
     * The answers a bot question offers, one button each, in place of the text field.
     */
    fun setState(parameters: MessageModel.BotParameters) {
        // The field becomes invisible, not gone. This overload never calls changeExpansion, so the
        // current expansion is kept.
        inputContainer.visibility = INVISIBLE
        newChatView.visibility = GONE
        // Each call replaces any earlier answer panel, so only one set of answers is shown.
        answersContainer.removeAllViews()
        answersContainer.visibility = VISIBLE
        val selection = AnswerSelectionView(context)
        selection.listener = this
        // The theme is read now, so a themeController set after this call does not reach this
        // panel.
        selection.themeController = themeController
        // Null answer variants give an empty panel.
        selection.setAnswers(parameters.answerVariants.orEmpty())
        answersContainer.addView(selection)
    }

    override fun onAnswerVariantSelected(item: MessageModel.AnswerVariant) {
        // Relays a pick from the answer panel to the screen's listener; with no listener set, the
        // pick is dropped.
        listener?.onAnswerVariantSelected(item)
    }
}
