/*
 * Wraps one of four HCTheme.Builder static helpers as a Kotlin Function1. The selector fixed at
 * construction picks the helper. invoke passes that helper the captured avatar theme and the
 * argument, cast to the builder type the helper takes, and returns its result unchanged.
 */
package app.di.modules;

import com.synevik.library.core.options.theme.HCAvatarTheme;
import com.synevik.library.core.options.theme.HCChatAreaTheme;
import com.synevik.library.core.options.theme.HCNotificationsTheme;
import com.synevik.library.core.options.theme.HCTheme;
import com.synevik.library.core.options.theme.HCToolbarAreaTheme;

import kotlin.jvm.functions.Function1;

public final class ThemeBuilderFunction implements Function1 {
    public final int selector;
    public final HCAvatarTheme avatarTheme;

    public ThemeBuilderFunction(HCAvatarTheme avatarTheme, int selector) {
        this.selector = selector;
        this.avatarTheme = avatarTheme;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0 :
                return HCTheme.Builder.f(this.avatarTheme, (HCToolbarAreaTheme.Builder) obj);
            case 1 :
                return HCTheme.Builder.b(this.avatarTheme, (HCNotificationsTheme.Builder) obj);
            case 2 :
                return HCTheme.Builder.j(this.avatarTheme, (HCNotificationsTheme.Builder) obj);
            // Any selector other than 0, 1 or 2 ends up here, so the argument must then be an
            // HCChatAreaTheme.Builder or the cast throws ClassCastException.
            default :
                return HCTheme.Builder.g(this.avatarTheme, (HCChatAreaTheme.Builder) obj);
        }
    }
}
