// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here serves.
// Google Pay is a billing service, so this client answers unpaid: isReadyToPay is false and
// loadPaymentData gives no payment data; card recognition (a Play services screen) is unavailable.
// Only a test's own call to setStandInAnswers may make it answer otherwise.
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile boolean readyToPay;
    private static volatile PaymentData paymentData;

    private final Wallet.WalletOptions options;

    public PaymentsClient(Context context, Api<Wallet.WalletOptions> api, Wallet.WalletOptions options, GoogleApi.Settings settings) {
        this.options = options;
    }

    /** For tests only: what the stand-in answers from now on (unpaid is false and null). */
    public static void setStandInAnswers(boolean readyToPay, PaymentData paymentData) {
        PaymentsClient.readyToPay = readyToPay;
        PaymentsClient.paymentData = paymentData;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        PaymentData data = paymentData;
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
        }
        return Tasks.forResult(data);
    }

    public Task<PaymentCardRecognitionIntentResponse> getPaymentCardRecognitionIntent(PaymentCardRecognitionIntentRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Payment card recognition is not available")));
    }
}
