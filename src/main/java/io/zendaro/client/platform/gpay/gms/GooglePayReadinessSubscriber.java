/*
 * Single source for Google Pay checks, run through the manager's lazily created PaymentsClient. Id
 * 0 requests a payment card recognition intent, and any other id asks whether the user is ready to
 * pay. Each branch builds a TaskApiCall, runs it on the client and routes the Task's outcome to
 * the SingleEmitter through listener objects from the gpay package.
 */
package io.zendaro.client.platform.gpay.gms;

import gpay.GmsReadyListener;
import gpay.GmsResultMapper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentCardRecognitionIntentRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.zzag;
import com.google.android.gms.wallet.zzai;
import com.google.android.gms.wallet.zzk;

import io.zendaro.client.data.repository.DispatchingCallback;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayReadinessSubscriber implements SingleOnSubscribe {
    public final int id;
    public final GooglePayManagerImpl manager;

    public GooglePayReadinessSubscriber(GooglePayManagerImpl manager, int id) {
        this.id = id;
        this.manager = manager;
    }

    @Override // io.reactivex.rxjava3.core.SingleOnSubscribe
    public final void subscribe(SingleEmitter emitter) throws JSONException {
        int id = this.id;
        GooglePayManagerImpl manager = this.manager;
        switch (id) {
            case 0:
                {
                    int initMarker = GooglePayManagerImpl.INIT_MARKER;
                    PaymentCardRecognitionIntentRequest request = new PaymentCardRecognitionIntentRequest();
                    request.a = 1;
                    GoogleApi paymentsClient = (PaymentsClient) manager.paymentsClient.getValue();
                    TaskApiCall.Builder builder = TaskApiCall.builder();
                    builder.a = new zzai(request);
                    builder.c = new Feature[]{zzk.b};
                    builder.b = true;
                    builder.d = 23716;
                    Task task = paymentsClient.g(0, builder.build());
                    // The same emitter goes to both the mapper and the ready listener, so the
                    // Single is settled by whichever reports first. RxJava ignores later calls on
                    // an already settled SingleEmitter.
                    GmsResultMapper resultMapper = new GmsResultMapper(emitter, 4);
                    task.f(new DispatchingCallback(8, resultMapper));
                    task.d(new GmsReadyListener(emitter, 4));
                    return;
                }
            default:
                {
                    int initMarker = GooglePayManagerImpl.INIT_MARKER;
                    // Builds the readiness request JSON: API version 2.0 with one allowed payment
                    // method taken from buildCardPaymentMethod. The put calls can throw
                    // JSONException, which subscribe declares, so RxJava passes it to the
                    // subscriber as an error.
                    String requestJson = new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)
                            .put("allowedPaymentMethods", new JSONArray().put(GooglePayManagerImpl.buildCardPaymentMethod())).toString();
                    IsReadyToPayRequest request = new IsReadyToPayRequest();
                    Preconditions.i(requestJson, "isReadyToPayRequestJson cannot be null!");
                    request.f = requestJson;
                    GoogleApi paymentsClient = (PaymentsClient) manager.paymentsClient.getValue();
                    TaskApiCall.Builder builder = TaskApiCall.builder();
                    builder.d = 23705;
                    builder.a = new zzag(request);
                    // Unlike id 0, only a single GmsReadyListener, with kind 3, is attached to the
                    // task here.
                    paymentsClient.g(0, builder.build()).b(new GmsReadyListener(emitter, 3));
                    return;
                }
        }
    }
}
