// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here serves.
// Hands a task's outcome to the activity's onActivityResult under the request code: RESULT_OK with
// the result in the intent, the resolution screen for a resolvable failure, RESULT_CANCELED for a
// cancelled task, or RESULT_ERROR with the Status for any other failure.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        Handler main = new Handler(Looper.getMainLooper());
        task.addOnCompleteListener(done -> main.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            Intent data = new Intent();
            if (done.isCanceled()) {
                deliver(activity, requestCode, Activity.RESULT_CANCELED, data);
            } else if (done.isSuccessful()) {
                TResult result = done.getResult();
                if (result instanceof AutoResolvableResult) ((AutoResolvableResult) result).putIntoIntent(data);
                deliver(activity, requestCode, Activity.RESULT_OK, data);
            } else if (done.getException() instanceof ResolvableApiException) {
                try {
                    ((ResolvableApiException) done.getException()).startResolutionForResult(activity, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    putStatus(data, new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage()));
                    deliver(activity, requestCode, RESULT_ERROR, data);
                }
            } else {
                Exception e = done.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, e != null ? e.getMessage() : null);
                putStatus(data, status);
                deliver(activity, requestCode, RESULT_ERROR, data);
            }
        }));
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : SafeParcelableSerializer.deserializeFromIntentExtra(data, EXTRA_STATUS, Status.CREATOR);
    }

    private static void putStatus(Intent data, Status status) {
        SafeParcelableSerializer.serializeToIntentExtra(status, data, EXTRA_STATUS);
    }

    /** Calls the activity's own onActivityResult, as the system does when a started screen returns. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // The result is handed over by calling onActivityResult directly, at once on the main
            // thread. This is unlike the Google Pay helper, which sends it through the platform's
            // activity-result delivery.
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the result to " + activity, e);
        }
    }
}
