/*
 * Combines an untyped argument with a captured Int according to kind. Kind 0 tests a
 * knowledge-base block against the value and returns a Boolean. The other kinds pass the value and
 * a cast theme sub-builder to a static HCTheme.Builder helper and return its result. An argument
 * of the wrong type throws ClassCastException.
 */
package theme

import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.HCMessageAreaTheme
import com.synevik.library.core.options.theme.HCSystemAlertsTheme
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.core.options.theme.HCToolbarAreaTheme
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock

// kind selects what the captured value is applied to
class ThemeBuilderMapper(
    val value: Int,
    val kind: Int
) : (Any) -> Any? {

    override fun invoke(profile: Any): Any? = when (kind) {
        0 -> {
            val block = profile as CategoryDetailBlock
            // True only when the block's g equals the captured value and its j flag is also set;
            // for example, with value 3 a block whose g is 3 but j is false gives false.
            block.g == value && block.j
        }

        1 -> HCTheme.Builder.n(value, profile as HCAvatarTheme.Builder)

        2 -> HCTheme.Builder.d(value, profile as HCMessageAreaTheme.Builder)

        3 -> HCTheme.Builder.e(value, profile as HCToolbarAreaTheme.Builder)

        else -> HCTheme.Builder.k(value, profile as HCSystemAlertsTheme.Builder)
    }

}
