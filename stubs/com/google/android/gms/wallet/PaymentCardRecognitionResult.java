// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here serves.
// The card that Google Pay's card recognition read: number and, when read, the expiry date.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class PaymentCardRecognitionResult extends AbstractSafeParcelable {

    public static final Parcelable.Creator<PaymentCardRecognitionResult> CREATOR =
            new Parcelable.Creator<PaymentCardRecognitionResult>() {
                @Override
                public PaymentCardRecognitionResult createFromParcel(Parcel in) {
                    String pan = in.readString();
                    CreditCardExpirationDate date = in.readInt() != 0
                            ? new CreditCardExpirationDate(in.readInt(), in.readInt()) : null;
                    return new PaymentCardRecognitionResult(pan, date);
                }

                @Override
                public PaymentCardRecognitionResult[] newArray(int size) {
                    return new PaymentCardRecognitionResult[size];
                }
            };

    private final String pan;
    private final CreditCardExpirationDate expirationDate;

    private PaymentCardRecognitionResult(String pan, CreditCardExpirationDate expirationDate) {
        this.pan = pan;
        this.expirationDate = expirationDate;
    }

    public String getPan() {
        return pan;
    }

    public CreditCardExpirationDate getCreditCardExpirationDate() {
        return expirationDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A plain sequential layout (PAN, a 0 or 1 date flag, then month and year), not the
        // library's SafeParcel format; only this stub's CREATOR reads it back.
        dest.writeString(pan);
        dest.writeInt(expirationDate != null ? 1 : 0);
        if (expirationDate != null) {
            dest.writeInt(expirationDate.getMonth());
            dest.writeInt(expirationDate.getYear());
        }
    }
}
