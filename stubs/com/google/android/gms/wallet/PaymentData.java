// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here serves.
// The payment data the Google Pay sheet returns: its JSON, carried in the result intent.
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

public final class PaymentData extends AbstractSafeParcelable implements AutoResolvableResult {

    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    public static final Parcelable.Creator<PaymentData> CREATOR = new Parcelable.Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in.readString());
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        if (json == null) throw new NullPointerException("paymentDataJson cannot be null!");
        return new PaymentData(json);
    }

    /** The payment data a result intent carries, or null. */
    public static PaymentData getFromIntent(Intent intent) {
        return intent == null ? null : SafeParcelableSerializer.deserializeFromIntentExtra(intent, EXTRA, CREATOR);
    }

    public String toJson() {
        return json;
    }

    @Override
    public void putIntoIntent(Intent intent) {
        SafeParcelableSerializer.serializeToIntentExtra(this, intent, EXTRA);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes just the JSON as a plain string, not in the library's SafeParcel layout, which
        // also carries fields such as the card info; such parcels round-trip only with this stub's
        // CREATOR.
        dest.writeString(json);
    }
}
