/*
 * Packs many unrelated one-argument callbacks into one function class: kind picks the branch, and
 * target is cast to the type that branch needs. Branches 0 to 7 act on screens, for example by
 * navigating back or by forwarding a scanned code or a selected photo to a presenter. Branches 8
 * and 9 format collection elements and map entries, 11 and 12 are guard and error-mapping helpers,
 * and 14, 15 and 17 fill serial descriptor builders. UI branches return Unit; the others return
 * strings, Booleans, throwables or the target itself.
 */
package io.zendaro.client.ui.payment.add

import androidx.navigation.fragment.findNavController
import com.google.mlkit.vision.barcode.common.Barcode
import io.zendaro.client.common.ext.accept
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.PhotoId
import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardFragment
import io.zendaro.client.ui.promo.buy.BuyPromoSuccessDialog
import io.zendaro.client.ui.qr.QrScannerActivity
import io.zendaro.client.ui.report.ReportIssueFragment
import io.zendaro.client.ui.ridehistory.RidesHistoryFragment
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import io.zendaro.client.ui.ridehistory.receipts.RideReceiptsFragment
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.TripleSerializer

/**
 * Single-argument callback whose body is selected by [kind] and runs against [target].
 */
class LambdaDispatcher(
  val kind: Int,
  val target: Any?
) : (Any?) -> Any? {

  /**
   * Selects kind 13 with the mutex as target; the owner argument is not stored.
   */
  constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(13, mutex)

  /**
   * A target whose type does not match its kind throws ClassCastException at the cast.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      (target as AddPaymentCardFragment).navigateBack()
      Unit
    }
    1 -> {
      (target as ConfirmMasterpassCardFragment).navigateBack()
      Unit
    }
    2 -> {
      val dialog = target as BuyPromoSuccessDialog
      AppLog.log("[BuyPromoSuccess] Click 'Proceed' button")
      dialog.findNavController().d()
      Unit
    }
    3 -> {
      val activity = target as QrScannerActivity
      // A null list fails at the assertion below, and an empty list does nothing.
      val barcodes = p1 as List<*>?
      if (barcodes!!.isNotEmpty()) {
        // Only the first barcode in the list is used; later ones are ignored.
        val code = (barcodes[0] as Barcode).a.b()
        if (code != null) {
          activity.presenter.codeScanned.accept(code)
        }
      }
      Unit
    }
    4 -> {
      (target as ReportIssueFragment).presenter.photoSelected.accept(p1 as PhotoId?)
      Unit
    }
    5 -> {
      (target as RidesHistoryFragment).navigateBack()
      Unit
    }
    6 -> {
      (target as RidesHistoryDetailsFragment).navigateBack()
      Unit
    }
    7 -> {
      (target as RideReceiptsFragment).navigateBack()
      Unit
    }
    // Returns "(this Collection)" when the element is the collection itself, so formatting does
    // not recurse into itself.
    8 -> (target as AbstractCollection<*>).let { if (p1 === it) "(this Collection)" else p1.toString() }
    9 -> (target as AbstractMap<*, *>).let {
      // Applies the same self-reference guard to key and value. For example, an entry with key k
      // whose value is the map formats as "k=(this Map)".
      val entry = p1 as Map.Entry<*, *>
      "${if (entry.key === it) "(this Map)" else entry.key}=${if (entry.value === it) "(this Map)" else entry.value}"
    }
    10 -> (target as () -> Any?)()
    // Returns false only once, on the first call with a null argument, which also sets the flag.
    // Every later call, and any call with a non-null argument, returns true.
    11 -> (target as Ref.BooleanRef).let {
      if (it.element || p1 != null) true else {
        it.element = true
        false
      }
    }
    // Keeps the mapped throwable only if its message equals the original message or the original
    // toString(). For example, "boom" mapped to "boom" is kept, "boom" mapped to "other" gives
    // null, and a mapper that throws also gives null.
    12 -> (target as (Throwable) -> Throwable).let {
      val t = p1 as Throwable
      try {
        val e = it(t)
        if (t.message != e.message && e.message != t.toString()) null
        else e
      } catch (e: Throwable) { null }
    }
    13 -> {
      (target as MutexImpl).b(null)
      Unit
    }
    14 -> (target as PolymorphicSerializer<*>).let {
      val builder = p1 as ClassSerialDescriptorBuilder

      // Describes the polymorphic form as two elements, a "type" string followed by a contextual
      // "value".
      builder.element("type", String.serializer().descriptor)

      builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + it.baseClass.h() + ">", SerialKind.CONTEXTUAL))

      // Copies the serializer's annotations onto the descriptor being built; branch 15 does the
      // same for objects.
      builder.annotations = it._annotations
      Unit
    }
    15 -> (target as ObjectSerializer<*>).let {
      val builder = p1 as ClassSerialDescriptorBuilder
      builder.annotations = it._annotations
      Unit
    }
    16 -> (target as SerialDescriptor).let { "${it.f(p1 as Int)}: ${it.h(p1).i()}" }
    // Elements are added in first, second, third order, which fixes their indices in the
    // descriptor.
    17 -> (target as TripleSerializer<*, *, *>).let {
      val builder = p1 as ClassSerialDescriptorBuilder
      builder.element("first", it.aSerializer.descriptor)
      builder.element("second", it.bSerializer.descriptor)
      builder.element("third", it.cSerializer.descriptor)
      Unit
    }
    else -> target as KSerializer<*>
  }
}
