/*
 * Picks one of several factory bodies by the integer id and runs it against the single captured
 * object pin. Each branch first casts pin to the type it expects, so an id paired with the wrong
 * kind of pin throws ClassCastException. Presenter branches pass pin to AndroidKoinScopeExtKt.a
 * and ask for a presenter class from the result; ids 5 and 9 also supply a navigation argument as
 * a parameter. The other branches build objects straight from pin's fields, serve serialization
 * descriptors or open the "auth" preferences. No result is stored here, so each invoke call
 * evaluates its branch again.
 */
package io.zendaro.client.ui.qr

import android.content.Context

import io.zendaro.client.data.storage.AuthStorage
import io.zendaro.client.models.HtmlBannerId
import io.zendaro.client.ui.payment.add.LambdaDispatcher
import io.zendaro.client.ui.qr.manual.EnterScooterIdDialog
import io.zendaro.client.ui.qr.manual.EnterScooterIdPresenter
import io.zendaro.client.ui.radar.RadarFragment
import io.zendaro.client.ui.radar.RadarPresenter
import io.zendaro.client.ui.report.ReportIssueDialog
import io.zendaro.client.ui.report.ReportIssueDialogPresenter
import io.zendaro.client.ui.ridehistory.RidesHistoryPresenter
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsPresenter
import io.zendaro.client.ui.ridehistory.paging.RideHistoryPagingSource
import io.zendaro.client.ui.ridehistory.receipts.RideReceiptsPresenter
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptPagingSource
import io.zendaro.client.ui.splashscreen.SplashScreenFragment
import io.zendaro.client.ui.splashscreen.SplashScreenPresenter
import io.zendaro.client.ui.web.Web3dSecureFragment
import io.zendaro.client.ui.web.Web3dSecurePresenter
import io.zendaro.client.ui.webbanner.WebBannerFragment
import io.zendaro.client.ui.webbanner.WebBannerPresenter

import kotlin.collections.ArraysKt
import kotlin.reflect.KType

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextAwareKt
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt

import org.koin.android.ext.android.AndroidKoinScopeExtKt
import org.koin.core.parameter.ParametersHolder

/**
 * id and pin are fixed at construction, and every call to invoke runs the same branch for them.
 */
class DependencyProvider(val id: Int, val pin: Any?) : Function0<Any?> {
    override fun invoke(): Any? = when (id) {
        0 -> AndroidKoinScopeExtKt.a(pin as QrScannerActivity).c(QrScannerPresenter::class, null, null) as QrScannerPresenter
        1 -> AndroidKoinScopeExtKt.a(pin as EnterScooterIdDialog).c(EnterScooterIdPresenter::class, null, null) as EnterScooterIdPresenter
        2 -> AndroidKoinScopeExtKt.a(pin as RadarFragment).c(RadarPresenter::class, null, null) as RadarPresenter
        3 -> AndroidKoinScopeExtKt.a(pin as ReportIssueDialog).c(ReportIssueDialogPresenter::class, null, null) as ReportIssueDialogPresenter
        // A new paging source is built from the presenter's repo and formatter on each call, so
        // one instance is never shared between calls.
        4 -> (pin as RidesHistoryPresenter).run { RideHistoryPagingSource(repo, formatter) }
        5 -> {
            val fragment = pin as RidesHistoryDetailsFragment
            val scope = AndroidKoinScopeExtKt.a(fragment)
            // The ride id from the fragment's navArgs goes into the ParametersHolder, and the
            // presenter is requested with that holder as the second argument.
            scope.c(
                RidesHistoryDetailsPresenter::class,
                ParametersHolder(ArraysKt.N(arrayOf<Any?>(fragment.navArgs.value.ride.rideId))),
                null
            ) as RidesHistoryDetailsPresenter
        }
        6 -> (pin as RideReceiptsPresenter).run { RideReceiptPagingSource(rideRepo, formatter) }
        7 -> AndroidKoinScopeExtKt.a(pin as SplashScreenFragment).c(SplashScreenPresenter::class, null, null) as SplashScreenPresenter
        // Unlike the other presenter branches, this builds the presenter directly from the url and
        // returnUrl in navArgs, without asking the scope.
        8 -> (pin as Web3dSecureFragment).navArgs.value.run { Web3dSecurePresenter(url, returnUrl) }
        9 -> {
            val fragment = pin as WebBannerFragment
            val scope = AndroidKoinScopeExtKt.a(fragment)
            // bannerId is wrapped in HtmlBannerId before being placed in the parameters.
            val bannerId = fragment.navArgs.value.bannerId
            scope.c(
                WebBannerPresenter::class,
                ParametersHolder(ArraysKt.N(arrayOf<Any?>(HtmlBannerId(bannerId)))),
                null
            ) as WebBannerPresenter
        }
        // An iterator over the array pin; 11 below returns pin unchanged.
        10 -> (pin as Array<Any?>).iterator()
        11 -> pin
        // The descriptor is named "kotlinx.serialization.Polymorphic", has open polymorphic kind
        // and no element descriptors, and receives a LambdaDispatcher built with id 14 and this
        // serializer.
        12 -> (pin as PolymorphicSerializer<*>).run {
            ContextAwareKt.b(
                SerialDescriptorsKt.c(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN.a,
                    emptyArray<SerialDescriptor>(),
                    LambdaDispatcher(14, this)
                ),
                a
            )
        }
        // Only the first list element is used; an empty list throws IndexOutOfBoundsException.
        13 -> ((pin as ArrayList<*>)[0] as KType).d()
        14 -> (pin as SerialDescriptorImpl).run { PluginGeneratedSerialDescriptorKt.a(this, k) }
        // A descriptor named "kotlin.Unit" of object kind with no elements, built with a
        // LambdaDispatcher with id 15 and this serializer.
        15 -> (pin as ObjectSerializer<*>).run {
            SerialDescriptorsKt.c("kotlin.Unit", StructureKind.OBJECT.a, emptyArray<SerialDescriptor>(), LambdaDispatcher(15, this))
        }
        else -> (pin as AuthStorage.Impl).context.getSharedPreferences("auth",Context.MODE_PRIVATE)
    }
}
