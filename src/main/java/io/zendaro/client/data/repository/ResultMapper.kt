/*
 * Bundles unrelated single-argument functions in one class: the kind fixed at construction selects
 * a branch of invoke. That branch casts the untyped argument to the type it expects and returns a
 * mapped value, a Boolean predicate result or Unit, or throws. Passing a value of the wrong type
 * for the chosen kind fails with ClassCastException. Kinds 29 and above, like negative kinds, all
 * reach the last branch. The TypeReference constructor ignores its argument and always uses kind
 * 18.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.zendaro.client.data.repository

import android.content.Intent
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.wallet.PaymentData
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.HCChatAreaTheme
import com.synevik.library.core.options.theme.HCSystemAlertsTheme
import com.synevik.library.core.options.theme.HCTheme
import io.zendaro.client.common.Retryable
import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.errors.RidePauseException
import io.zendaro.client.data.network.errors.UnexpectedException
import io.zendaro.client.ui.map.banners.NewsItem
import io.zendaro.client.ui.map.booking.BookingItem
import io.zendaro.client.ui.map.rides.ActiveRideItemViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.serializerOrNull

/**
 * Single-argument mapping; [kind] selects which mapping is applied.
 */
class ResultMapper(val kind: Int) : (Any?) -> Any? {

  constructor(reference: TypeReference) : this(18)

  override fun invoke(o: Any?): Any? {
    return when (kind) {
      0 -> OpResult.Failure<Any>(o as Retryable)
      1 -> {
        val state = o as Ride.State
        // Kind 1 returns Unit only for non-transitional ride states; a transitional state throws.
        if (state.isTransitional()) {
          throw UnexpectedException("Ride is not started/finished", RuntimeException())
        }
        Unit
      }
      2 -> {
        val state = o as Ride.State
        // Ordinals 0 and 2 throw a generic error, ordinal 1 throws the pause-specific error, and
        // any ordinal from 3 up returns Unit.
        when (state.ordinal) {
          0, 2 -> throw UnexpectedException("Ride is not paused", RuntimeException())
          1 -> throw RidePauseException(null, "Ride is not paused", RuntimeException())
          else -> Unit
        }
      }
      // Formats a pair as key="value"; for example, Pair("lang", "en") gives lang="en", and the
      // second value is inserted unescaped.
      3 -> {
        val pair = o as Pair<*, *>
        "${pair.first}=\"${pair.second}\""
      }
      4 -> {
        val intent = o as Intent
        // Reads PaymentData stored as a safe-parcelable intent extra under its class name.
        SafeParcelableSerializer.deserializeFromIntentExtra(
            intent, "com.google.android.gms.wallet.PaymentData", PaymentData.CREATOR
        ) as PaymentData
      }
      5 -> {
        // Allowed characters in account name fields
        val ch = o as Char
        ch.isLetterOrDigit() || ch.isWhitespace() || ch == '-'
      }
      6 -> NewsItem.ViewModelImpl(o as News)
      // Joins the fields with no separator, so id 5 and title "Hi" start the key as "5Hi"; kind 8
      // builds the same shape from the view model.
      7 -> {
        val news = o as News
        "${news.id}${news.title}${news.text}${news.imageUrl}"
      }
      8 -> {
        val impl = o as NewsItem.ViewModelImpl
        "${impl.id}${impl.title}${impl.text}${impl.imageUrl}"
      }
      9 -> (o as Booking).id.toString()
      10 -> (o as BookingItem.ViewModelImpl).id.toString()
      11 -> (o as Ride).id.toString()
      12 -> (o as ActiveRideItemViewModel).rideId.toString()
      13 -> "${(o as Ride).scooter.id}"
      14 -> {
        // Allowed characters while typing a card number
        val ch = o as Char
        // Kind 14 admits digits and whitespace, while kind 15 admits digits only.
        ch.isDigit() || ch.isWhitespace()
      }
      15 -> (o as Char).isDigit()
      16 -> (o as Ride).scooter.id
      17 -> (o as Ride).scooter.id
      18 -> {
        o as KTypeProjection
        "*"
      }
      19 -> o == null
      20 -> {
        // This branch always fails.
        throw NullPointerException()
      }
      // These safe casts return null when the context element is not that dispatcher type.
      21 -> (o as CoroutineContext.Element) as? CoroutineDispatcher
      22 -> (o as CoroutineContext.Element) as? ExecutorCoroutineDispatcher
      23 -> o
      24 -> {
        val kc = o as KClass<Any>
        // Uses the generated or built-in serializer when one exists; otherwise interfaces get a
        // polymorphic serializer and other classes yield null. Kind 25 does the same and wraps a
        // found serializer as nullable.
        kc.serializerOrNull() ?: if (kc.isInterface()) PolymorphicSerializer(kc) else null
      }
      25 -> {
        val kc = o as KClass<Any>
        val serializer: KSerializer<Any>? =
            kc.serializerOrNull() ?: if (kc.isInterface()) PolymorphicSerializer(kc) else null
        serializer?.nullable
      }
      26 -> {
        o as ClassSerialDescriptorBuilder
        Unit
      }
      27 -> {
        o as ClassSerialDescriptorBuilder
        Unit
      }
      28 -> HCChatAreaTheme.Builder.a(o as HCAvatarTheme.Builder)
      else -> HCTheme.Builder.h(o as HCSystemAlertsTheme.Builder)
    }
  }
}
