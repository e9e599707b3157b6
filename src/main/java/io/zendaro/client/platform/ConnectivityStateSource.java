/*
 * Observable source that emits whenever connectivity changes. Each subscription registers its own
 * StateChangeReceiver for the CONNECTIVITY_CHANGE broadcast on the held Context. Disposing the
 * subscription runs a ListenerUnregisterAction that receives that same context and receiver.
 */
package io.zendaro.client.platform;

import android.content.Context;
import android.content.IntentFilter;

import app.callbacks.ListenerUnregisterAction;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import kotlin.Unit;

public final class ConnectivityStateSource implements ObservableOnSubscribe<Unit> {
    public final Context context;

    public ConnectivityStateSource(Context context) {
        this.context = context;
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Unit> emitter) {
        StateChangeReceiver receiver = new StateChangeReceiver(emitter);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        Context context = this.context;
        // With a null permission any sender may deliver the broadcast, and with a null handler the
        // receiver runs on the main thread.
        context.registerReceiver(receiver, filter, null, null);
        emitter.setCancellable(new ListenerUnregisterAction(6, context, receiver));
    }
}
