/*
 * Returns kotlinx.serialization serializers for wallet and websocket DTOs from a Function0 whose
 * int selector, fixed at construction, picks the case. Cases 0, 2 and 3 wrap element serializers
 * in ArrayListSerializer for list fields. Cases 1, 4 and 5 return companion serializers. Any other
 * selector builds the WebSocketMessage.Action enum serializer with explicit wire names.
 */
package serializers;

import io.zendaro.client.data.network.dto.PayMethod;
import io.zendaro.client.data.network.websocket.dto.WebSocketMessage;
import io.zendaro.client.models.PhotoId;
import io.zendaro.client.models.ScooterIssueKey;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class WalletSerializerProvider implements Function0 {
    public final int selector;

    public WalletSerializerProvider(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0 :
                // getNullable lets the list hold null entries, so [null, {...}] decodes with null
                // at index 0.
                return new ArrayListSerializer(BuiltinSerializersKt.getNullable(PayMethod.Companion.serializer()));
            case 1 :
                return PayMethod.Companion.serializer();
            case 2 :
                return new ArrayListSerializer(PhotoId.Companion.serializer());
            case 3 :
                return new ArrayListSerializer(ScooterIssueKey.Companion.serializer());
            case 4 :
                // Same PayMethod serializer as selector 1, kept under a separate selector.
                return PayMethod.Companion.serializer();
            case 5 :
                return WebSocketMessage.Action.Companion.serializer();
            // Wire names align with Action constants by index, so "add_unit" maps to the third
            // constant. The name and annotation arrays must stay as long as values().
            default :
                return EnumsKt.createMarkedEnumSerializer("io.zendaro.client.data.network.websocket.dto.WebSocketMessage.Action", WebSocketMessage.Action.values(), new String[] { "connect", "error", "add_unit", "update_unit", "remove_unit", "update_ride_tariff" }, new Annotation[][] { null, null, null, null, null, null });
        }
    }
}
