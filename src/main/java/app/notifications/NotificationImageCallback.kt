/*
 * Builds an avatar bitmap from a push model and hands it, together with the model, to helper.b to
 * show the notification. ActionRunner enqueues these as the Coil success and error handlers. The
 * two public constructors take the same values and differ only in argument order, and that order
 * fixes the mode.
 */
package app.notifications

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.synevik.library.core.options.theme.HCNotificationsTheme
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.extensions.ImageViewKt
import com.synevik.library.utils.extensions.StringKt
import com.synevik.library.utils.notifications.HcNotificationsHelper

/**
 * Builds the notification avatar and shows the notification.
 * Mode 0 uses the given drawable as the icon, mode 1 draws no icon.
 */
class NotificationImageCallback private constructor(
    val mode: Int,
    val model: HCPushDataModel,
    val theme: HCNotificationsTheme,
    val typeface: Typeface?,
    val helper: HcNotificationsHelper,
    val context: Context
) : (Drawable?) -> Unit  {

    /**
     * Putting the model first gives mode 1, which ActionRunner uses for Coil's error callback.
     */
    constructor(
        model: HCPushDataModel,
        theme: HCNotificationsTheme,
        typeface: Typeface?,
        helper: HcNotificationsHelper,
        context: Context
    ) : this(1, model, theme, typeface, helper, context)

    /**
     * Putting the helper first gives mode 0, which ActionRunner uses for Coil's success callback
     * with the loaded image.
     */
    constructor(
        helper: HcNotificationsHelper,
        context: Context,
        model: HCPushDataModel,
        theme: HCNotificationsTheme,
        typeface: Typeface?
    ) : this(0, model, theme, typeface, helper, context)

    /**
     * Runs once the image request ends. The bitmap's background is parsed from model.e(), its text
     * comes from StringKt.b of model.a(), and the result is passed with model.c() to helper.b.
     */
    override fun invoke(drawable: Drawable?) {
        val bitmap =
            ImageViewKt.a(
                Color.parseColor(
                    model.e()
                ),
                StringKt.b(model.a()),
                theme.getNotificationTheme(),
                if (mode == 0) drawable else null,
                typeface
            )
        helper.b(
            context,
            bitmap,
            model,
            model.c()
        )
    }
}
