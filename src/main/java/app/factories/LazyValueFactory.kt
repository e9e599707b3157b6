/*
 * Supplies, through one function object, a value chosen by an integer kind: platform objects such
 * as analytics, a new HTTP client, display density and mobile-service availability, a QR-only
 * barcode scanner, a directionality lookup map, and many serializer-related values for network
 * DTOs. Each instance fixes its kind at construction, and every invoke builds or fetches the
 * matching value again, since nothing is stored in fields here. Callers that need one shared value
 * must keep the result themselves. Several branches first reference a class or companion, which
 * makes the JVM initialize that class before the value is produced or Unit is returned.
 */
package app.factories

import android.content.res.Resources
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.internal.zzb
import com.google.mlkit.vision.barcode.internal.zzg
import com.google.mlkit.vision.barcode.internal.zzh
import com.google.mlkit.vision.barcode.internal.zzl
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesFragment
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple
import com.huawei.hms.api.HuaweiApiAvailability
import io.zendaro.client.data.network.dto.Area
import io.zendaro.client.data.network.dto.GroupRide
import io.zendaro.client.data.network.dto.HtmlBanner
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.MtsMoneyStatus
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.serialization.UserLocaleSerializer
import io.zendaro.client.models.CityId
import io.zendaro.client.models.UserCountry
import io.zendaro.client.platform.MobileServices
import io.zendaro.client.ui.qr.QrScannerActivity
import java.util.concurrent.Executor
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EnumsKt
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import okhttp3.OkHttpClient
import kotlin.time.AbstractLongTimeSource
import kotlin.text.CharDirectionality

/**
 * kind selects the branch of invoke; 0 through 28 each have their own case, and any other value,
 * negative ones included, falls to the final branch and returns the payment-card provider
 * serializer.
 */
class LazyValueFactory(private val kind: Int) : () -> Any? {
    /**
     * Ignores the time source and fixes kind at 11, so such an instance always yields 0L.
     */
    constructor(source: AbstractLongTimeSource) : this(11)

    override fun invoke(): Any? {
        when (kind) {
            0 -> return Firebase.analytics
            // Receives the enum's qualified name, its constants, and one string per constant in
            // the same order as values(), so BY lines up with the first constant; the null array
            // gives one annotation slot per position, four in every array here.
            1 -> return EnumsKt.a(
                "io.zendaro.client.models.UserCountry",
                UserCountry.values(),
                arrayOf("BY", "GE", "KZ", "RU"),
                arrayOf<Array<Annotation>?>(null, null, null, null)
            )
            // A fresh client with default settings on every call, not a shared one.
            2 -> return OkHttpClient()
            3 -> {
                // Only referenced so the fragment class gets initialized; the caller receives
                // Unit.
                HcKbCategoriesFragment.Companion
                return Unit
            }
            // Reads density from the system Resources rather than an app Context, so it follows
            // the device display; for example a 480 dpi screen gives 480 / 160 = 3.0.
            4 -> return Resources.getSystem().displayMetrics.density
            5 -> {
                HcToolbarSimple.p
                return Unit
            }
            6 -> {
                HcToolbarSimple.p
                return Unit
            }
            7 -> {
                MobileServices.Impl.flags
                return GoogleApiAvailability.e
            }
            8 -> {
                MobileServices.Impl.flags
                // The Huawei counterpart of branch 7; which availability object a caller gets
                // depends only on the kind it was built with.
                return HuaweiApiAvailability.getInstance()
            }
            9 -> {
                QrScannerActivity.presenterProperties

                BarcodeScannerOptions.Builder()
                // 256 restricts the scanner to QR codes
                val options = BarcodeScannerOptions(256)
                // Looks up the zzg component from the ML Kit context; the values read from it are
                // cast to zzl and Executor, and a wrong cast fails here with ClassCastException.
                val component = MlKitContext.c().a(zzg::class.java)
                val scannerImpl = component.a.b(options) as zzl
                val executor = component.b.a.get() as Executor
                // When zzb.c() returns false the play-services name is used, otherwise the plain
                // barcode-scanning name.
                val logger: zzwp = zzxa.b(if (!zzb.c()) "play-services-mlkit-barcode-scanning" else "barcode-scanning")
                val mlKitContext = component.c
                // A new zzh is assembled on each call, so two invocations never share one.
                return zzh(options, scannerImpl, executor, logger, mlKitContext)
            }
            // Maps each directionality's integer value to its entry, for example -1 to UNDEFINED
            // and 0 to LEFT_TO_RIGHT; associateBy would keep the last entry if two shared a value,
            // and the map is rebuilt on every call.
            10 -> return CharDirectionality.entries.associateBy { dir -> dir.value }
            11 -> return 0L
            12 -> {
                // Referencing Area's companion first makes the JVM initialize Area before the
                // nested Type serializer is returned; later branches repeat this for other DTOs.
                Area.Companion
                return Area.Type.Companion.serializer()
            }
            13 -> {
                Area.Companion
                return Area.VehicleType.Companion.serializer()
            }
            14 -> {
                Area.Companion
                // Nesting two list serializers gives one for a list of lists of Location, such as
                // [[a, b], [c]], with inner order kept.
                val locationSerializer = Location.serializer()
                val listSerializer = ArrayListSerializer(locationSerializer)
                return ArrayListSerializer(listSerializer)
            }
            // Five names for Area.Type in declaration order; the last constant pairs with an empty
            // string, as VehicleType's last constant does in branch 16.
            15 -> return EnumsKt.a(
                "io.zendaro.client.data.network.dto.Area.Type",
                Area.Type.values(),
                arrayOf("permitted", "forbidden", "no_enter", "slow", ""),
                arrayOf<Array<Annotation>?>(null, null, null, null, null)
            )
            16 -> return EnumsKt.a(
                "io.zendaro.client.data.network.dto.Area.VehicleType",
                Area.VehicleType.values(),
                arrayOf("scooter", "bike", "None", ""),
                arrayOf<Array<Annotation>?>(null, null, null, null)
            )
            17 -> {
                GroupRide.Companion
                val rideSerializer = Ride.serializer()
                return ArrayListSerializer(rideSerializer)
            }
            18 -> {
                HtmlBanner.Companion
                val cityIdSerializer = CityId.serializer()
                return ArrayListSerializer(cityIdSerializer)
            }
            19 -> {
                HtmlBanner.Companion
                // The locale serializer is wrapped before the list is built; branch 21 wraps it
                // the same way for its map keys.
                val localeSerializer = BuiltinSerializersKt.d(UserLocaleSerializer.instance)
                return ArrayListSerializer(localeSerializer)
            }
            20 -> {
                HtmlBanner.Companion
                val cityIdSerializer = CityId.serializer()
                val stringSerializer = StringSerializer
                // Values are string-to-string maps, so the result covers a map from CityId to a
                // nested map of strings.
                val valueSerializer = LinkedHashMapSerializer(stringSerializer, stringSerializer)
                return LinkedHashMapSerializer(cityIdSerializer, valueSerializer)
            }
            21 -> {
                HtmlBanner.Companion
                val localeSerializer = BuiltinSerializersKt.d(UserLocaleSerializer.instance)
                val stringSerializer = StringSerializer
                val valueSerializer = LinkedHashMapSerializer(stringSerializer, stringSerializer)
                // Same shape as branch 20, but keyed by the wrapped locale serializer instead of
                // CityId.
                return LinkedHashMapSerializer(localeSerializer, valueSerializer)
            }
            22 -> {
                MtsMoneyStatus.Companion
                return MtsMoneyStatus.Status.Companion.serializer()
            }
            23 -> return EnumsKt.a(
                "io.zendaro.client.data.network.dto.MtsMoneyStatus.Status",
                MtsMoneyStatus.Status.values(),
                arrayOf("active", "deactivated"),
                arrayOf<Array<Annotation>?>(null, null)
            )
            24 -> {
                News.Companion
                return News.Type.Companion.serializer()
            }
            25 -> return EnumsKt.a(
                "io.zendaro.client.data.network.dto.News.Type",
                News.Type.values(),
                arrayOf("general", "promotion"),
                arrayOf<Array<Annotation>?>(null, null)
            )
            26 -> {
                NewsBanner.Companion
                return NewsBanner.Screen.Companion.serializer()
            }
            27 -> return EnumsKt.a(
                "io.zendaro.client.data.network.dto.NewsBanner.Screen",
                NewsBanner.Screen.values(),
                arrayOf("account", "payment", "certificates", "news/promo"),
                arrayOf<Array<Annotation>?>(null, null, null, null)
            )
            // Six payment method names, matched by position to PayMethod's constants in
            // declaration order.
            28 -> return EnumsKt.a(
                "io.zendaro.client.data.network.dto.PayMethod",
                PayMethod.values(),
                arrayOf("credit_card", "mts_money", "apple_pay", "google_pay", "kaspikz", "tele2kz"),
                arrayOf<Array<Annotation>?>(null, null, null, null, null, null)
            )
            else -> {
                // Reached for every kind outside 0 to 28.
                PaymentCard.Companion
                return PaymentCard.Provider.Companion.serializer()
            }
        }
    }
}
