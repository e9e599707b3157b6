/*
 * Fills in the placeholder colours of the HCAvatarTheme.Builder passed to invoke. The colours come
 * from the theme held in firstArg and are resolved with the context of the LegacyThemeMapper in
 * secondArg. branch decides which type firstArg is cast to; both paths apply the same two optional
 * colours and return Unit.
 */
package app.callbacks

import androidx.core.content.ContextCompat
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.options.design.HCNotificationsTheme
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.LegacyThemeMapper

/**
 * The avatar theme bodies of the SDK's theme mapper (25: notifications theme, else: chat area theme),
 * with the theme and the mapper captured.
 */
class AvatarThemeLambda(
    @JvmField val branch: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Function1<Any?, Any?> {

    /**
     * If firstArg, secondArg or input has the wrong type, a cast throws before the builder is
     * touched.
     */
    override fun invoke(input: Any?): Any? {
        return when(branch) {
            25 -> {
                val theme = firstArg as HCNotificationsTheme
                val mapper = secondArg as LegacyThemeMapper
                val builder = input as HCAvatarTheme.Builder
                // A theme with no avatar theme reads both colours as null, so the builder is left
                // unchanged.
                val avatarTheme = theme.avatarTheme
                // Each placeholder colour is set only when the theme defines it; otherwise the
                // builder keeps its own value.
                val backgroundColor = avatarTheme?.avatarPlaceholderBackgroundColor
                if (backgroundColor != null) {
                    // The theme holds a colour resource id, and ContextCompat.getColor turns it
                    // into a colour value for the mapper's context.
                    builder.setPlaceholderBackgroundColor(ContextCompat.getColor(mapper.context, backgroundColor))
                }
                val textColor = avatarTheme?.avatarPlaceholderTextColor
                if (textColor != null) {
                    builder.setPlaceholderTextColor(ContextCompat.getColor(mapper.context, textColor))
                }
                Unit
            }
            else -> {
                // Any branch other than 25 lands here and takes the same steps as above.
                val theme = firstArg as HCChatAreaTheme
                val mapper = secondArg as LegacyThemeMapper
                val builder = input as HCAvatarTheme.Builder
                val avatarTheme = theme.avatarTheme
                val backgroundColor = avatarTheme?.avatarPlaceholderBackgroundColor
                if (backgroundColor != null) {
                    builder.setPlaceholderBackgroundColor(ContextCompat.getColor(mapper.context, backgroundColor))
                }
                val textColor = avatarTheme?.avatarPlaceholderTextColor
                if (textColor != null) {
                    builder.setPlaceholderTextColor(ContextCompat.getColor(mapper.context, textColor))
                }
                Unit
            }
        }
    }
}
