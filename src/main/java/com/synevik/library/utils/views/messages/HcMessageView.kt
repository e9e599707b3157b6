/*
 * Renders one chat message as a vertical stack of child views, one for each message part, inside a
 * padded LinearLayout. bindParts clears the old content, copies the parts into the public parts
 * list, then walks them in order and builds a matching part view for each type. While building, it
 * applies the author and private flags and, when a themeController is set, the theme colors. Taps
 * and long presses on the children go to the external Listener in textListener, while file, image
 * and article children report through an InnerListener that turns their events into Listener calls
 * or removes the child. A block quote nests another HcMessageView and binds it recursively, so
 * author, isPrivate, themeController, textSize and emojiSize must be set before bindParts.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import top.defaults.drawabletoolbox.DrawableBuilder

class HcMessageView : LinearLayout, ThemeController.Listener {

    /**
     * Holds every part from the last bindParts call, including parts that get no child view (Bot,
     * System, images with neither url nor uri), so its indexes need not line up with child
     * indexes.
     */
    val parts: MutableList<MessagePart> = arrayListOf()

    /**
     * Bridge handed to file, image and article children; it turns their events into textListener
     * calls or removes the child from this layout.
     */
    private val innerListener: InnerListener = createInnerListener()

    /**
     * Text, video, story and quote children keep their own copy of this listener at bind time, so
     * replacing it later does not reach them until the parts are rebound.
     */
    var textListener: Listener? = null

    /**
     * Read only while children are built, to choose their colors and backgrounds; changing these
     * afterwards does not restyle existing children.
     */
    var author: Boolean = false
    var isPrivate: Boolean = false

    /**
     * When null, children keep the colors and backgrounds from their own layouts.
     */
    var themeController: ThemeController? = null

    private fun createInnerListener(): InnerListener = object : InnerListener {
        // A null article is ignored; otherwise it is reported as an article click.
        override fun onArticleOpened(article: MessageModel.Article?) {
            article?.let { textListener?.onArticleClicked(it) }
        }

        // Forwards the action kind with a callback that toggles the article view's loading state,
        // so the listener can show progress while it handles the action.
        override fun onArticleAction(kind: Int, view: HcArticlePartView) {
            textListener?.onPartAction(
                kind
            ) { loading -> view.setLoading(loading) }
        }

        override fun onPartRemoveRequested(view: View, loading: Boolean) {
            // Removes the child only while other children remain; the last child stays and the
            // listener gets the loading flag instead. Example: one file child asking with loading
            // true gives childCount 1, so onLoadingChanged(true) is called and nothing is removed.
            if (childCount > 1) removeView(view) else textListener?.onLoadingChanged(loading)
        }
    }

    /**
     * Sets up orientation, spacing and padding, then reads the text and emoji sizes from XML
     * attributes, with the library dimension resources as fallbacks.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        orientation = VERTICAL
        // A 12dp transparent divider shown only between children spaces the parts evenly without
        // adding a gap at the top or bottom edge.
        val dividerSize = this.context.dpToPx(12)
        dividerDrawable = DrawableBuilder()
            .width(dividerSize)
            .height(dividerSize)
            .rectangle()
            .solidColor(Color.TRANSPARENT)
            .build()
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        setPadding(
            resources.getDimensionPixelSize(R.dimen.hc_message_text_part_padding),
            resources.getDimensionPixelSize(R.dimen.hc_message_text_part_padding),
            resources.getDimensionPixelSize(R.dimen.hc_message_text_part_padding),
            resources.getDimensionPixelSize(R.dimen.hc_message_text_part_padding)
        )

        if (context == null) return
        defaultTextSize = resources.getDimensionPixelSize(R.dimen.hc_message_text_font_size)
        defaultEmojiSize = resources.getDimensionPixelSize(R.dimen.hc_message_emoji_font_size)

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.HcMessageView,
                0,
                0
            )
            try {
                // Sizes are read in pixels and later applied with COMPLEX_UNIT_PX, so they are not
                // scaled a second time.
                textSize = typedArray.getDimensionPixelSize(
                    R.styleable.HcMessageView_hc_text_size,
                    defaultTextSize
                )
                    .toFloat()
                emojiSize = typedArray.getDimensionPixelSize(
                    R.styleable.HcMessageView_hc_emoji_size,
                    defaultEmojiSize
                )
                    .toFloat()
                typedArray.getResourceId(
                    R.styleable.HcMessageView_hc_style,
                    0
                )
            } finally {
                // Recycled in finally so the typed array is released even if reading an attribute
                // throws.
                typedArray.recycle()
            }
        }

        // A long press on the container itself reports only the first part; returning true
        // consumes the event.
        setOnLongClickListener { _ ->
            parts.firstOrNull()?.let { part -> textListener?.onPartLongClicked(part) }
            true
        }
    }

    /**
     * Pixel size for text parts, also handed to video parts; it is set only when attributes are
     * supplied to the constructor.
     */
    var textSize: Float = 0f

    /**
     * Pixel size for emoji parts, set the same way as textSize.
     */
    var emojiSize: Float = 0f

    private var defaultTextSize: Int = 0

    private var defaultEmojiSize: Int = 0

    /**
     * Rebuilds all children from list; cid is passed on to image and file children and to nested
     * quotes. A null or empty list leaves no parts and no children.
     */
    fun bindParts(cid: String, list: List<MessagePart>?) {
        // Clearing both the part list and the children first lets the same view be bound again
        // without leftover children.
        parts.clear()
        removeAllViews()
        if (list.isNullOrEmpty()) {
            return
        }
        // parts is filled before the loop, so the width check below also sees parts that come
        // after the current one.
        parts.addAll(list)
        list.forEach {
            when (it) {
                is MessagePart.Text -> {
                    // Text parts get the external listener directly, for their link handling.
                    val textPart =
                        HcTextPartView(context, textListener)
                    // A long press that already landed on a link is not treated as a long press on the part
                    textPart.setOnLongClickListener { _ ->
                        if (!textPart.wasLongPressRegisteredOnLink) textListener?.onPartLongClicked(it)
                        true
                    }
                    textPart.author = author
                    textPart.isPrivate = isPrivate
                    themeController?.apply {
                        // Colors come from getTheme for the author flag, with the second argument
                        // fixed to false.
                        val theme = getTheme(textPart.author, false)
                        textPart.textView.setTextColor(theme.textColor)
                        textPart.textView.setLinkTextColor(theme.linkColor)
                        // The press highlight on links is the link color at half opacity.
                        textPart.textView.highlightColor = theme.linkColor.withAlpha(0.5f)
                    }
                    this@HcMessageView.addView(textPart)

                    // If the message holds any part other than text, each text part gets a fixed
                    // width from resources instead of wrapping its content. Example: a list of
                    // Text then Image gives the text part that width even though the image comes
                    // later.
                    if (parts.any { part -> part !is MessagePart.Text }) {
                        val widthPadding = context.resources.getDimensionPixelSize(
                            R.dimen.hc_message_text_part_with_padding_width
                        )
                        val lp = LayoutParams(widthPadding, LayoutParams.WRAP_CONTENT)
                        textPart.layoutParams = lp
                    }

                    textPart.textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        this@HcMessageView.textSize
                    )
                    textPart.textView.text = it.richValue
                }
                is MessagePart.Emoji -> {
                    // Emoji parts use the same text view and link-aware long press, but get no
                    // author or private flags and no theme colors: the text is always black at
                    // emojiSize.
                    val textPart =
                        HcTextPartView(context, textListener)
                    textPart.setOnLongClickListener { _ ->
                        if (!textPart.wasLongPressRegisteredOnLink) textListener?.onPartLongClicked(it)
                        true
                    }
                    this@HcMessageView.addView(textPart)
                    textPart.textView.setTextColor(Color.BLACK)
                    textPart.textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        this@HcMessageView.emojiSize
                    )
                    textPart.textView.text = it.value
                }
                is MessagePart.Code -> {
                    val messageView = HcCodePartView(context)
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    messageView.setOnLongClickListener { _ ->
                        textListener?.onPartLongClicked(it)
                        true
                    }
                    messageView.author = author
                    messageView.isPrivate = isPrivate
                    // The code background and code text color both come from the same author
                    // theme.
                    themeController?.let { c ->
                        val codeText = messageView.binding.codeText
                        codeText.background = c.createDrawable(
                            c.getTheme(messageView.author, false).codeBackgroundColor
                        )
                        codeText.setTextColor(
                            c.getTheme(messageView.author, false).codeTextColor
                        )
                    }
                    messageView.setCode(it.value)
                    this@HcMessageView.addView(messageView)
                }
                is MessagePart.Image -> {
                    val url = it.url
                    val uri = it.uri
                    // Such an image gets no child view but stays in parts.
                    if (url == null && uri == null) return@forEach
                    val messageView = HcImagePartView(context, innerListener)
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    // A tap reports both url and uri as captured here; either one may be null.
                    messageView.setOnClickListener { _ ->
                        textListener?.onImageClicked(url, uri)
                    }
                    messageView.setOnLongClickListener { _ ->
                        textListener?.onPartLongClicked(it)
                        true
                    }
                    messageView.setImage(
                        uri,
                        url,
                        cid
                    )
                    this@HcMessageView.addView(messageView)
                }
                is MessagePart.Video -> {
                    // The video view asks the listener for a preview as soon as it is built, so
                    // textListener must be set before binding.
                    val messageView = HcVideoPartView(
                        context,
                        it.url,
                        this@HcMessageView.textSize,
                        this@HcMessageView.textListener
                    )
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    // A tap does nothing until the preview model has arrived through
                    // onVideoLoaded.
                    messageView.setOnClickListener { _ ->
                        messageView.videoPreviewModel?.let { model -> textListener?.onVideoClicked(model) }
                    }
                    messageView.setOnLongClickListener { _ ->
                        textListener?.onPartLongClicked(it)
                        true
                    }
                    this@HcMessageView.addView(messageView)
                }
                is MessagePart.File -> {
                    val messageView = HcFilePartView(context)
                    messageView.setInnerListener(innerListener)
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    // File, location, story and article cards are kept at least 250dp wide, even
                    // for short content.
                    messageView.minWidth = messageView.context.dpToPx(250)
                    messageView.setOnLongClickListener { _ ->
                        textListener?.onPartLongClicked(it)
                        true
                    }
                    messageView.setOnClickListener { _ -> textListener?.onFileClicked(it) }
                    messageView.author = author
                    messageView.isPrivate = isPrivate
                    messageView.bindFile(
                        it.file,
                        cid
                    )
                    themeController?.let { c ->
                        val textColor = c.getPartTextColor(messageView.author, messageView.isPrivate)
                        // The progress icon gets the author and private flags before colorizeViews
                        // is called with the controller.
                        messageView.binding.progressIcon.setAuthor(messageView.author)
                        messageView.binding.progressIcon.setPrivate(messageView.isPrivate)
                        messageView.binding.progressIcon.colorizeViews(c)
                        messageView.binding.fileName.setTextColor(textColor)
                        messageView.binding.fileSize.setTextColor(textColor)
                        messageView.binding.contentLayout.background =
                            c.getPartBackground(messageView.author, messageView.isPrivate)
                    }
                    this@HcMessageView.addView(messageView)
                }
                is MessagePart.BlockQuote -> {
                    // The quote wraps its content; the HcMessageView inside it is bound
                    // recursively with the quoted parts.
                    val messageView = HcQuotePartView(context)
                    val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    messageView.author = author
                    messageView.isPrivate = isPrivate
                    messageView.textListener = textListener
                    val quotedView = messageView.messageView
                    // The nested view gets the author flag, private flag and controller only when
                    // a controller exists; otherwise it keeps its own defaults.
                    themeController?.let { tc ->
                        quotedView.author = messageView.author
                        quotedView.isPrivate = messageView.isPrivate
                        quotedView.themeController = tc
                        val colors = tc.colorDelegate
                        // Quote bar color: private messages use PRIVATE_COLOR; with a custom main
                        // color the author's quotes use the primary text color key, otherwise the
                        // outgoing quote color; other senders always use the incoming quote color.
                        // The bar is drawn at half opacity.
                        val quoteColor = if (messageView.isPrivate) {
                            HcColorDelegate.PRIVATE_COLOR
                        } else if (tc.theme.usesCustomMainColor) {
                            if (messageView.author) colors.colorFor("chatArea.mainColorPrimaryTextColor")
                            else colors.colorFor("chatArea.incomingBlockQuoteColor")
                        } else {
                            if (messageView.author) colors.colorFor("chatArea.outcomingBlockQuoteColor")
                            else colors.colorFor("chatArea.incomingBlockQuoteColor")
                        }
                        messageView.quoteImage.setImageDrawable(tc.createDrawable(quoteColor.withAlpha(0.5f)))
                    }
                    quotedView.textListener = messageView.textListener
                    // Binding comes after the flags and controller are copied, because the nested
                    // view reads them while it builds its own children; quotes inside quotes
                    // recurse the same way.
                    quotedView.bindParts(cid, it.values)
                    this@HcMessageView.addView(messageView)
                }
                is MessagePart.Location -> {
                    val messageView = HcLocationPartView(context)
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    messageView.minWidth = messageView.context.dpToPx(250)
                    messageView.setOnLongClickListener { _ ->
                        textListener?.onPartLongClicked(it)
                        true
                    }
                    messageView.author = author
                    messageView.isPrivate = isPrivate
                    themeController?.let { c ->
                        val textColor = c.getPartTextColor(messageView.author, messageView.isPrivate)
                        messageView.binding.progressIcon.setAuthor(messageView.author)
                        messageView.binding.progressIcon.setPrivate(messageView.isPrivate)
                        messageView.binding.progressIcon.colorizeViews(c)
                        messageView.binding.textView.setTextColor(textColor)
                        messageView.binding.contentLayout.background =
                            c.getPartBackground(messageView.author, messageView.isPrivate)
                    }
                    messageView.setLocation(it.location)
                    this@HcMessageView.addView(messageView)
                }
                is MessagePart.Story -> {
                    val messageView = HcStoryPartView(context)
                    messageView.textListener = textListener
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    messageView.minWidth = messageView.context.dpToPx(250)
                    messageView.setOnLongClickListener { _ ->
                        messageView.textListener?.onPartLongClicked(it)
                        true
                    }
                    messageView.author = author
                    messageView.isPrivate = isPrivate
                    // setStory only records the type; the story card's caption is fixed in
                    // HcStoryPartView.
                    messageView.setStory(it.type)
                    themeController?.let { c ->
                        val textColor = c.getPartTextColor(messageView.author, messageView.isPrivate)
                        messageView.binding.progressIcon.setAuthor(messageView.author)
                        messageView.binding.progressIcon.setPrivate(messageView.isPrivate)
                        messageView.binding.progressIcon.colorizeViews(c)
                        messageView.binding.textView.setTextColor(textColor)
                        messageView.binding.contentLayout.background =
                            c.getPartBackground(messageView.author, messageView.isPrivate)
                    }
                    this@HcMessageView.addView(messageView)
                }
                is MessagePart.Bot, is MessagePart.System -> Unit
                is MessagePart.Article -> {
                    val messageView = HcArticlePartView(context)
                    // Article children get innerListener, which forwards their opens and actions
                    // to textListener.
                    messageView.setInnerListener(innerListener)
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    messageView.layoutParams = lp
                    messageView.minWidth = messageView.context.dpToPx(250)
                    messageView.setOnLongClickListener { _ ->
                        textListener?.onPartLongClicked(it)
                        true
                    }
                    messageView.author = author
                    messageView.isPrivate = isPrivate
                    messageView.setArticle(it.article)
                    themeController?.let { c ->
                        val textColor = c.getPartTextColor(messageView.author, messageView.isPrivate)
                        messageView.binding.progressIcon.setAuthor(messageView.author)
                        messageView.binding.progressIcon.setPrivate(messageView.isPrivate)
                        messageView.binding.progressIcon.colorizeViews(c)
                        messageView.binding.textView.setTextColor(textColor)
                        messageView.binding.contentLayout.background =
                            c.getPartBackground(messageView.author, messageView.isPrivate)
                    }
                    this@HcMessageView.addView(messageView)
                }
            }
        }
    }

    /**
     * Callbacks for the host. onVideoLoaded and onPartAction carry callbacks that the implementer
     * calls back when it has a preview or a new loading state.
     */
    interface Listener {
        fun onImageClicked(url: String?, uri: SUri?)
        fun onLoadingChanged(loading: Boolean)
        fun onVideoLoaded(url: String, onLoaded: (VideoPreviewModel?) -> Unit)
        fun onVideoClicked(videoPreviewModel: VideoPreviewModel)
        fun onPartLongClicked(part: MessagePart)
        fun onArticleClicked(article: MessageModel.Article)
        fun onPartAction(kind: Int, onLoading: (Boolean) -> Unit)
        fun onFileClicked(file: MessagePart.File)
        fun onLinkClicked(link: Link)
        fun onLinkLongClicked(link: Link)
    }

    /**
     * Events raised by part views and handled inside HcMessageView by innerListener.
     */
    interface InnerListener {
        fun onArticleAction(kind: Int, view: HcArticlePartView)
        fun onPartRemoveRequested(view: View, loading: Boolean)
        fun onArticleOpened(article: MessageModel.Article?)
    }

    companion object {
        const val STYLE_DEFAULT = 0
    }

    class Theme(
        val textColor: Int,
        val linkTextColor: Int,
        val codeTextColor: Int,
        val backgroundColor: Int,
        val secondaryColor: Int
    )
}
