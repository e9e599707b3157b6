/*
 * Runs one of several actions from a single callback: the constructor captures three values and an
 * index, and invoke casts them, plus its own argument, to the types that index needs. Index 0
 * builds and posts a push notification, loading an image through Coil when model.b() is non-null
 * and otherwise drawing a placeholder avatar. Index 1 attaches a view lifecycle observer to a
 * fragment, and index 2 delegates to a FilesDao default method. Indexes 3 to 9 call repository
 * APIs, passing the invoke argument as the first argument. Any other index falls through to the
 * scooter alarm call, and wrong capture types fail with ClassCastException.
 */
package app.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.MessagingStyle
import androidx.core.app.NotificationCompat.MessagingStyle.Message
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.dao.FilesDao_Impl
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.extensions.ColorsKt
import com.synevik.library.utils.extensions.ImageViewKt
import com.synevik.library.utils.extensions.StringKt
import com.synevik.library.utils.notifications.HcNotificationsHelper
import com.synevik.library.utils.theme_controller.HcColorDelegate
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.TokenizedPaymentCard
import io.zendaro.client.data.network.dto.request.DeviceIdRequest
import io.zendaro.client.data.network.dto.request.LocationWrap
import io.zendaro.client.data.network.dto.request.PaymentCardExtra
import io.zendaro.client.data.network.dto.request.PushTokenRequest
import io.zendaro.client.data.network.dto.request.TopUpWalletRequest
import io.zendaro.client.data.repository.PaymentRepo
import io.zendaro.client.data.repository.PromoRepo
import io.zendaro.client.data.repository.PushTokenRepo
import io.zendaro.client.data.repository.RadarRepo
import io.zendaro.client.data.repository.ReportIssueRepo
import io.zendaro.client.data.repository.ScootersRepo
import io.zendaro.client.ui.map.map.MapBounds
import java.io.File
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Callback with three captured values; [caseIndex] selects which action runs.
 */
class ActionRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Indexes 0 and 1 return Unit, and every other index returns whatever the delegated call
     * returns, so each caller must know the result type of its own index.
     */
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            0 -> {
        val model = first as HCPushDataModel
        val texts = second as HcNotificationsHelper
        val notifications = texts.b
        val context = third as Context
        val typeface = p as Typeface?

        if (model.b() != null) {
            val notificationsTheme = notifications.c.getNotifications()
            // Both callbacks get the same captures but in different argument orders, which selects
            // their mode. On success the loaded drawable becomes the icon. The error path uses the
            // mode that draws no icon, so any error drawable Coil supplies is ignored.
            val customImageTarget =
                NotificationImageCallback(
                    texts,
                    context,
                    model,
                    notificationsTheme,
                    typeface
                )
            val fallbackImageTarget =
                NotificationImageCallback(
                    model,
                    notificationsTheme,
                    typeface,
                    texts,
                    context
                )
            // The request is only enqueued here, so the notification is posted later, from the
            // target callbacks, after this invoke has already returned Unit.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(model.b())
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .target(
                        object : Target {
                            override fun onSuccess(result: Drawable) {
                                customImageTarget(result)
                            }

                            override fun onError(error: Drawable?) {
                                fallbackImageTarget(error)
                            }
                        }
                    )
                    .build()
            )
        } else {
            val notificationsTheme = notifications.c.getNotifications()
            // Any exception from parsing model.e() falls back to notifications.e() when the theme
            // uses a custom main color, and otherwise to HcColorDelegate.H.
            val placeholderBackgroundColor = try {
                Color.parseColor(model.e())
            } catch (e: Exception) {
                if (notifications.c.usesCustomMainColor()) {
                    notifications.e()
                } else HcColorDelegate.H
            }

            // Only "agent" and "customer" produce an avatar. For any other value of model.g() the
            // bitmap is null and is passed on as null. The two avatar cases differ only in whether
            // a person icon is drawn.
            val placeholderBitmap = when (model.g()) {
                "agent" ->
                    ImageViewKt.a(
                        placeholderBackgroundColor,
                        StringKt.b(model.a()),
                        notificationsTheme.getNotificationTheme(),
                        null,
                        typeface
                    )

                "customer" -> {
                    // person icon, tinted to contrast with the background
                    val person = ResourcesCompat.getDrawable(
                        context.resources,
                        2131231335,
                        null
                    )?.apply {
                        // SRC_IN keeps the icon's shape and fills it with one flat tint.
                        // ColorsKt.d on the background decides which of the two delegate colors is
                        // used.
                        colorFilter = PorterDuffColorFilter(
                            if (ColorsKt.d(placeholderBackgroundColor)) {
                                HcColorDelegate.c
                            } else HcColorDelegate.f,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    ImageViewKt.a(
                        placeholderBackgroundColor,
                        StringKt.b(model.a()),
                        notificationsTheme.getNotificationTheme(),
                        person,
                        typeface
                    )
                }

                else -> null
            }

            // When model.l() holds, the new message is appended to the notification returned by
            // texts.a(id). If that returns null, nothing is posted on this path.
            if (model.l()) {
                val message = HcNotificationsHelper.NotificationMessageWrapper(
                    context,
                    model,
                    placeholderBitmap
                )
                val id = model.d()
                texts.a(id)?.let { oldNotification ->
                    val data = NotificationCompat.Style.extractStyleFromNotification(oldNotification)
                    val oldStyle = data as? MessagingStyle
                    NotificationCompat.Builder(
                        context,
                        oldNotification
                    ).run {
                        // A new MessagingStyle is built rather than editing the old one. It needs
                        // the new message's person, and the !! throws if that person is null.
                        val newStyle = MessagingStyle(message.a().person!!)
                        newStyle.setConversationTitle(oldStyle?.conversationTitle)

                        // Older messages are copied in their stored order before the new one is
                        // added, so the conversation keeps its history. A notification without a
                        // MessagingStyle ends up with only the new message.
                        if(oldStyle != null) {
                            val style = oldStyle.messages

                            style?.forEach {
                                newStyle.addMessage(
                                    Message(
                                        it.text,
                                        it.timestamp,
                                        it.person
                                    )
                                )
                            }
                        }

                        newStyle.addMessage(message.a())
                        setStyle(newStyle)
                        val mesNotification = build()
                        // When POST_NOTIFICATIONS is not granted, the rebuilt notification is
                        // dropped without being posted.
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                            == PackageManager.PERMISSION_GRANTED
                        ) {
                            texts.k.c(id, mesNotification)
                        }
                    }
                }
            } else {
                // Non-conversation pushes go through texts.b, which is the same call the Coil
                // callbacks make once the image request ends.
                texts.b(
                    context,
                    placeholderBitmap,
                    model,
                    model.c()
                )
            }
        }
        return Unit
    }

            1 -> {
        val navigator = first as FragmentNavigator
        val destId = second as Fragment
        val backStackEntry = third as NavBackStackEntry
        // The observer is added only when all three conditions hold: the invoke argument is
        // non-null, no pending operation carries this fragment's tag, and the fragment's view
        // lifecycle is at least CREATED.
        val value = p as LifecycleOwner?
        if (value != null) {
            // skip fragments that still have a pending operation
            val inCollection = navigator.pendingOps.any { it.first == destId.tag }
            if (!inCollection) {
                val lifecycle = destId.viewLifecycleOwner.lifecycle
                if (lifecycle.currentState
                        .isAtLeast(Lifecycle.State.CREATED)
                ) {
                    lifecycle.addObserver(navigator.fragmentViewObserver(backStackEntry))
                }
            }
        }
        return Unit
    }
            2 -> {
        val dao: FilesDao_Impl = first as FilesDao_Impl
        val fileId: String? = second as String?
        val status: DFile.Status? = third as DFile.Status?
        val continuation: Continuation<Int?> = p as Continuation<Int?>
        // p is the Continuation of the suspend caller, so this index is meant to be invoked from
        // suspend code, and its result is whatever the DAO method returns through that
        // continuation.
        return FilesDao.DefaultImpls.a(dao, fileId, status, continuation)
    }
            3 -> {
        val amount: BigDecimal = second as BigDecimal
        val cvc: String? = third as String?
        val accessToken: String = p as String
        // A CVC adds a PaymentCardExtra, and a null CVC leaves extra null. For example, amount
        // 10.00 with cvc "123" sends TopUpWalletRequest(10.00, PaymentCardExtra("123")).
        val extra: PaymentCardExtra? = if (cvc != null) {
            PaymentCardExtra(cvc)
        } else null
        return (first as PaymentRepo.Impl).api.topUpWallet(
            accessToken,
            TopUpWalletRequest(amount, extra)
        )
    }
            4 -> {
        // copy leaves the captured card unchanged and replaces only the cvv in the sent copy, so a
        // null third value sends the card with a null cvv.
        val card = second as TokenizedPaymentCard
        val accessToken = p as String
        val cvv = third as String?
        return (first as PaymentRepo.Impl).api.addPaymentCard(
            accessToken,
            card.copy(cvv = cvv)
        )
    }
            5 -> {
        // third is wrapped in DeviceIdRequest, while second is passed through unchanged as a
        // nullable String.
        return (first as PromoRepo.Impl).api.activatePromoCode(
            p as String,
            second as String?,
            DeviceIdRequest(
                third as String?
            )
        )
    }
            6 -> {
        // The request is filled after construction, with the token from second, the provider from
        // third and a fixed "android" platform. Both captures must be non-null Strings, or the
        // casts throw.
        return (first as PushTokenRepo.Impl).api.setPushToken(
            p as String,
            PushTokenRequest().run {
                token = second as String
                provider = third as String
                platform = "android"
                this
            }
        )
    }
            7 -> {
        return (first as RadarRepo.Impl).api.updateRadar(
            p as String,
            second as String?,
            third as Location
        )
    }
            8 -> {
        // At this index the repository is the third capture, not the first. The File is sent as
        // multipart field "image" under its own file name, and second is passed to
        // MediaType.Companion.b for the body.
        return (third as ReportIssueRepo.Impl).api.sendReportPhoto(
            p as String,
            MultipartBody.Part.createFormData(
                "image",
                (first as File).name,
                (first as File)
                    .asRequestBody(MediaType.Companion.b(second as String))
            )
        )
    }
            9 -> {
        // Only the two corners of the bounds are sent, with the language fixed to "en" and the
        // last argument always null.
        val mbounds = third as MapBounds
        return (first as ScootersRepo.Impl)
            .api.getScooters(
                p as String,
                "en",
                second as Scooter.Category?,
                mbounds.southWest,
                mbounds.northEast,
                null
            )
    }
            else -> return (first as ScootersRepo.Impl)
                .alarmApi.turnScooterAlarmOn(
                    p as String,
                    second as String,
                    LocationWrap(
                        third as Location
                    )
                )
        }
    }
}
