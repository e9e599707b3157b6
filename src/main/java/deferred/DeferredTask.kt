/*
 * Bundles eleven unrelated actions behind one callable: kind picks the branch, and that branch
 * casts first and second to the types it needs, so a wrong pairing fails with ClassCastException
 * when invoked. The branches cover chat views, Coil image decoding, ride link clicks, retries, and
 * building kotlinx.serialization descriptors and JSON name maps. Nothing is shared between calls:
 * each invoke reads only the two stored arguments. Any kind outside 0 to 9 is handled by the JSON
 * names branch.
 */
package deferred

import android.graphics.ImageDecoder
import android.text.InputFilter
import android.view.View
import androidx.activity.g
import coil.decode.`ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`
import coil.decode.DecodeUtils
import coil.decode.FrameDelayRewritingSource
import coil.decode.ImageDecoderDecoder
import coil.decode.SourceImageSource
import coil.decode.b_2
import coil.decode.isGif
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.c
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView
import io.zendaro.client.common.Retryable
import io.zendaro.client.common.ext.accept
import io.zendaro.client.ui.map.ridesummary.FinishedRidesAdapter
import kotlin.jvm.internal.Ref
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.a_2
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.namingStrategy
import java.util.Locale
import okio.buffer

/**
 * Deferred action whose work is selected by [kind] and applied to [first] and [second].
 */
class DeferredTask(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Any? {

    /**
     * Branches 2 to 6 return Unit; the others return whatever their last call yields, such as the
     * decoded drawable for kind 1 or the name-to-index map for the fallback branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (first as AdditionalChatContainer).f(
                    second as AdditionalChatContainer.State
                )
            }
            1 -> {
                val decoder = first as ImageDecoderDecoder
                val isFinishedRef = second as Ref.BooleanRef

                // Starts empty and is handed to the decode callback; the finally block closes the
                // ImageDecoder it holds and skips the close while it is still null.
                val animatableDrawableRef = Ref.ObjectRef<ImageDecoder?>()

                var imageSource = decoder.source

                // Only GIF data under the minimum-frame-delay option is rewritten; other sources
                // go to the decoder unchanged.
                if (decoder.enforceMinimumFrameDelay && DecodeUtils.isGif(imageSource.source())) {
                    // Wrap this source with `FrameDelayRewritingSource`.
                    val rewritingSource = FrameDelayRewritingSource(imageSource.source()).buffer()
                    // Reassigning imageSource makes the decode and the close in finally work on
                    // the wrapping source.
                    imageSource = SourceImageSource(rewritingSource, b_2(decoder.options.context, 1), null)
                }

                // The finally block runs whether decoding returns or throws, so both resources are
                // released and any exception still reaches the caller.
                try {
                    // Create the image decoder source.
                    val base = decoder.b(imageSource)

                    // Decode the drawable.
                    ImageDecoder.decodeDrawable(
                        base,
                        `ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`(animatableDrawableRef, decoder, isFinishedRef)
                    )
                } finally {
                    // Close the `ImageDecoder` and the source once decoding is done.
                    animatableDrawableRef.element?.close()
                    imageSource.close()
                }
            }
            2 -> {
                val view = first as HcInputView
                val type = second as MessageModel.BotParameters

                // View.INVISIBLE hides q but keeps its layout space, while s and x become GONE and
                // take none.
                view.s.visibility = View.GONE
                view.x.visibility = View.GONE
                view.q.visibility = View.INVISIBLE
                view.t.visibility = View.VISIBLE

                // A null a becomes an empty list, so f never receives null.
                val values = type.a ?: listOf()
                // Children left in t from an earlier call are removed before f runs.
                view.t.removeAllViews()
                // Only BOOLEAN and OPTION_SELECTION call f; every other field type leaves t
                // visible but empty.
                when (type.f) {
                    MessageModel.BotParameters.FieldType.BOOLEAN -> view.f(
                        AnswerSelectionView.Type.BOOLEAN,
                        values
                    )
                    MessageModel.BotParameters.FieldType.OPTION_SELECTION -> view.f(
                        AnswerSelectionView.Type.OPTION_SELECTION,
                        values
                    )
                    else -> {}
                }

                Unit
            }
            3 -> {
                val view = first as HcInputView
                val inputState = second as HcInputView.InputState

                view.s.visibility = View.VISIBLE
                view.q.visibility = View.VISIBLE
                view.t.visibility = View.GONE
                view.x.visibility = View.VISIBLE
                view.x.visibility = View.GONE
                // Clearing the filters first stops a digit or decimal filter from an earlier
                // OPEN_INT or OPEN_DOUBLE call from applying to the state chosen below.
                view.p.filters = arrayOf<InputFilter>()

                // Every open state calls g, and only OPEN_MASKED_PHONE passes true as its first
                // argument; states not listed keep only the setup made above.
                when (inputState) {
                    HcInputView.InputState.COLLAPSED -> view.g(false, false)
                    HcInputView.InputState.OPEN_TEXT -> view.g(false, false)
                    HcInputView.InputState.OPEN_EMAIL -> view.g(false, false)
                    HcInputView.InputState.OPEN_MASKED_PHONE -> view.g(true, false)
                    HcInputView.InputState.OPEN_DATE -> {
                        view.g(false, false)
                        view.r.visibility = View.VISIBLE
                        view.r.isClickable = true
                        view.r.isFocusable = true
                        view.r.requestFocus()
                        // The field is prefilled from the current time through c with the pattern
                        // MM / dd / yyyy.
                        view.text = System.currentTimeMillis().c("MM / dd / yyyy", 6)
                    }
                    HcInputView.InputState.OPEN_INT -> {
                        view.g(false, false)
                        // The pattern matches one or more digits, so as a whole-string check 42
                        // passes while 4.2 and -4 do not.
                        view.p.filters = arrayOf(HcInputView.RegexFilter("(\\d+)"))
                        view.l()
                    }
                    HcInputView.InputState.OPEN_DOUBLE -> {
                        view.g(false, false)
                        view.p.filters =
                            arrayOf(HcInputView.RegexFilter("([0-9]*[.])?[0-9]{0,5}"))
                        view.l()
                    }
                    HcInputView.InputState.CLOSED_WITHOUT_NEW_CHAT,
                    HcInputView.InputState.CLOSED_WITH_NEW_CHAT_BUTTON -> {
                        // Both closed states share this layout and differ only in the button set
                        // below.
                        view.q.visibility = View.VISIBLE
                        view.t.visibility = View.GONE
                        view.s.visibility = View.INVISIBLE
                        view.x.visibility = View.VISIBLE
                        // The new chat button is only shown for CLOSED_WITH_NEW_CHAT_BUTTON.
                        view.x.findViewById<View>(2131427695).visibility =
                            if (inputState == HcInputView.InputState.CLOSED_WITH_NEW_CHAT_BUTTON) View.VISIBLE
                            else View.GONE
                    }
                    else -> {}
                }

                Unit
            }
            4 -> {
                val view = first as HCAgentsView
                val wrapper = second as View

                val onliner = view.e
                // The g instance is passed to post on onliner.a rather than run inline.
                onliner.a.post(g(onliner, wrapper, 3))

                Unit
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val factory = first as () -> Any?
                val serviceClass = second as Retryable

                // factory runs before retry and its result is dropped; if factory throws, retry is
                // never called.
                factory()
                serviceClass.retry()

                Unit
            }
            6 -> {
                val adapter = first as FinishedRidesAdapter
                val modelId = second as String

                // The clicked model id goes out through linkClicks.accept, and the branch returns
                // nothing.
                adapter.linkClicks.accept(modelId)

                Unit
            }
            7 -> {
                val regex = first as Regex
                val input = second as CharSequence

                regex.a(input)
            }
            8 -> {
                val className = first as String
                val serializer = second as SealedClassSerializer<*>

                // The descriptor takes className as its serial name and SEALED as its kind, with
                // no type parameters since the spread array is empty; its elements come from the
                // builder that a_2 yields for this serializer.
                buildSerialDescriptor(
                    className,
                    PolymorphicKind.SEALED,
                    *emptyArray<SerialDescriptor>(),
                    builder = a_2(serializer, 0)
                )
            }
            9 -> {
                val serializer = first as EnumSerializer<*>
                val name = second as String

                // With no override, a new EnumDescriptor is built on every call, holding one
                // non-optional element per entry of values in that order, so an enum of three
                // constants yields three elements. Otherwise the override is returned unchanged.
                if (serializer.overriddenDescriptor == null) {
                    val enumName = name

                    EnumDescriptor(
                        enumName,
                        serializer.values.size
                    ).apply {
                        for (element in serializer.values) {
                            this.addElement(element.name, false)
                        }
                    }
                } else serializer.overriddenDescriptor
            }
            else -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json

                // LinkedHashMap keeps insertion order, so an element's alternatives come before
                // its own name and lower indices come before higher ones.
                val namesMap = LinkedHashMap<String, Int>()
                // Each element's JsonNames alternatives are keys. Its own name is a key too, lowered
                // when case-insensitive enum decoding is on for an enum descriptor, or as the naming
                // strategy gives it; with neither, only the alternatives are keys.
                val useLowercaseEnums =
                    json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
                val strategyForClasses = descriptor.namingStrategy(json)

                for (index in 0 until descriptor.elementsCount) {
                    // singleOrNull yields null both for no annotation and for more than one, so
                    // two JsonNames on one element would add no alternatives.
                    val jsonNames = descriptor.getElementAnnotations(index)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull()

                    val name = if (useLowercaseEnums) {
                        descriptor.getElementName(index).lowercase(Locale.ROOT)
                    } else strategyForClasses?.serialNameForJson(descriptor, index, descriptor.getElementName(index))

                    // Under case-insensitive enums the alternatives are lowered too, so EnumValue
                    // and enumvalue collide.
                    val alternatives = jsonNames?.names.orEmpty().map { if (useLowercaseEnums) it.lowercase(Locale.ROOT) else it }
                    for (name in alternatives + listOfNotNull(name)) {
                        val type = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"

                        // A name already present throws, even when it came from the same element:
                        // if element 0 lists the alternative id and element 1 also lists id, the
                        // second put fails with a message naming both elements.
                        if (namesMap.containsKey(name)) {
                            throw JsonException("The suggested name '$name' for $type ${descriptor.getElementName(index)} is already one of the names for $type ${descriptor.getElementName(namesMap.getValue(name))} in $descriptor")
                        }
                        namesMap[name] = index
                    }
                }

                // An empty result is returned as emptyMap instead of the empty LinkedHashMap.
                if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
            }
        }
    }
}
