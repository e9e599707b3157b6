/*
 * Supplies kotlinx.serialization serializers for ride, scooter, promo, payment and transaction
 * DTOs through one Function0 class, keyed by an int chosen at construction. Some selectors return
 * a type's companion serializer(). Others build an enum serializer directly with explicit wire
 * names, or wrap element serializers in ArrayListSerializer for list and nested-list fields. Each
 * call to invoke runs its case again, so cases that use new or createMarkedEnumSerializer return a
 * fresh instance on every call.
 */
package serializers;

import io.zendaro.client.data.network.dto.PaymentCard;
import io.zendaro.client.data.network.dto.PhoneCarrierResponse;
import io.zendaro.client.data.network.dto.Promo;
import io.zendaro.client.data.network.dto.PromoTemplate;
import io.zendaro.client.data.network.dto.Ride;
import io.zendaro.client.data.network.dto.RidePause;
import io.zendaro.client.data.network.dto.Scooter;
import io.zendaro.client.data.network.dto.TransactionResult;
import io.zendaro.client.data.network.serialization.BigDecimalSerializer;
import io.zendaro.client.models.UserCountry;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class LazySerializerInit implements Function0 {
    /**
     * Chooses the single case that invoke runs. The intended range is 0 to 28, and any other value
     * takes the default branch.
     */
    public final int selector;

    public LazySerializerInit(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each selector value yields the serializer for one lazily initialized property.
        switch (this.selector) {
            case 1 :
                return PhoneCarrierResponse.PhoneCarrier.Companion.serializer();
            case 2 :
                // The enum cases pass the enum's serial name, its constants from values() in
                // declaration order, one wire name per constant at the same index, and one null
                // annotation entry per constant. The name and annotation arrays must match
                // values() in length and order, so adding or reordering constants means editing
                // these arrays too.
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.PhoneCarrierResponse.PhoneCarrier", PhoneCarrierResponse.PhoneCarrier.values(), new String[] { "tele2" }, new Annotation[][] { null });
            case 3 :
                return PromoTemplate.Kind.Companion.serializer();
            case 4 :
                return Promo.Type.Companion.serializer();
            case 5 :
                // Index mapping example: the first Promo.Type constant is written as "2", the
                // second as "5" and the third as "10", and reading "5" yields the second constant.
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.Promo.Type", Promo.Type.values(), new String[] { "2", "5", "10" }, new Annotation[][] { null, null, null });
            case 6 :
                // Selectors 6 and 3 return the same PromoTemplate.Kind serializer, as do 7 and 4
                // for Promo.Type, so separate properties can each hold their own lazy slot for one
                // type.
                return PromoTemplate.Kind.Companion.serializer();
            case 7 :
                return Promo.Type.Companion.serializer();
            case 8 :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.PromoTemplate.Kind", PromoTemplate.Kind.values(), new String[] { "package", "subscription" }, new Annotation[][] { null, null });
            case 9 :
                return Ride.State.Companion.serializer();
            case 10 :
                // Serializes a JSON array whose elements each go through the RidePause serializer.
                return new ArrayListSerializer(RidePause.Companion.serializer());
            case 11 :
                return Ride.FinishReason.Companion.serializer();
            case 12 :
                return Ride.Bonus.Companion.serializer();
            case 13 :
                // Nested lists: an outer array of inner arrays of doubles, for example [[1.5,
                // 2.0], [3.0, 4.5]].
                return new ArrayListSerializer(new ArrayListSerializer(DoubleSerializer.INSTANCE));
            case 14 :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.Ride.Bonus", Ride.Bonus.values(), new String[] { "ride_too_short_bonus", "unit_defect_bonus", "low_battery_bonus" }, new Annotation[][] { null, null, null });
            case 15 :
                // FinishReason has twelve entries, and each constant maps to the string at its
                // index, for example the first to "0" and the eleventh to "10".
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.Ride.FinishReason", Ride.FinishReason.values(), new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "" }, new Annotation[][] { null, null, null, null, null, null, null, null, null, null, null, null });
            case 16 :
                // Ride.State example: "in_progress" decodes to the second constant, and that
                // constant encodes back to "in_progress".
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.Ride.State", Ride.State.values(), new String[] { "starting", "in_progress", "finishing", "finished", "cancelled", "" }, new Annotation[][] { null, null, null, null, null, null });
            case 17 :
                return RidePause.State.Companion.serializer();
            case 18 :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.RidePause.State", RidePause.State.values(), new String[] { "starting", "in_progress", "finishing", "finished", "cancelled" }, new Annotation[][] { null, null, null, null, null });
            case 19 :
                return Scooter.Status.Companion.serializer();
            case 20 :
                return Scooter.Type.Companion.serializer();
            case 21 :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.Scooter.Category", Scooter.Category.values(), new String[] { "scooter", "bike" }, new Annotation[][] { null, null });
            case 22 :
                // Status wire names are digit strings, not enum names, so the third constant
                // travels as "4".
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.Scooter.Status", Scooter.Status.values(), new String[] { "1", "2", "4", "7", "8", "520", "530", "" }, new Annotation[][] { null, null, null, null, null, null, null, null });
            case 23 :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.Scooter.Type", Scooter.Type.values(), new String[] { "e_scooter", "nescooter", "nbscooter", "e_bike", "nbbike", "" }, new Annotation[][] { null, null, null, null, null, null });
            case 24 :
                // Repeats selector 20, returning the Scooter.Type companion serializer again.
                return Scooter.Type.Companion.serializer();
            case 25 :
                return PaymentCard.Provider.Companion.serializer();
            case 26 :
                return TransactionResult.Status.Companion.serializer();
            case 27 :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.TransactionResult.Status", TransactionResult.Status.values(), new String[] { "incomplete", "successful", "failed" }, new Annotation[][] { null, null, null });
            case 28 :
                return UserCountry.Companion.serializer();
            // Selectors above 28 and negative values all land here. Its placement before case 0
            // does not matter, because a Java switch matches labels by value, not by order.
            default :
                // Same nested-list shape as selector 13, but each element goes through
                // BigDecimalSerializer instead of the built-in double serializer.
                return new ArrayListSerializer(new ArrayListSerializer(BigDecimalSerializer.INSTANCE));
            // Selector 0 is matched explicitly, even though it comes after default in the source.
            case 0 :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.dto.PaymentCard.Provider", PaymentCard.Provider.values(), new String[] { "apple_pay", "google_pay" }, new Annotation[][] { null, null });
        }
    }
}
