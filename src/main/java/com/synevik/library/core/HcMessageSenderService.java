/*
 * Handles a reply typed into a chat notification. When started with the "hc_action_reply" action,
 * onStartCommand takes the reply text from the RemoteInput results and the item id and broadcast
 * flag from the intent extras, and hands them to a MessageSender. It then refreshes that item's
 * chat notification. The MessageSender comes from messageSender$delegate, which is built around
 * MessageSenderResolver with this service as the component whose R3() reaches SyneVik's Koin app.
 * Binding is refused, and every path, handled or not, returns the base Service result.
 */
package com.synevik.library.core;

import android.app.RemoteInput;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.messaging.MessageSender;
import com.synevik.library.pk.k;
import com.synevik.library.theme.ThemeUtils;
import com.synevik.library.vm.a;

public final class HcMessageSenderService extends Service implements a {
    public final f messageSender$delegate = g.a(h.SYNCHRONIZED, new MessageSenderResolver(this, null, null));

    static {
        new Companion(null);
    }

    @Override // com.synevik.library.vm.a
    public com.synevik.library.um.a R3() {
        return SyneVik.INSTANCE.getKoinApp().a;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        k.e(intent, "intent");
        // Returning null makes every bind attempt fail.
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int i2, int i3) {
        if (intent == null) {
            return super.onStartCommand(intent, i2, i3);
        }
        k.e(intent, "intent");
        if (!k.a(intent.getAction(), "hc_action_reply")) {
            return super.onStartCommand(intent, i2, i3);
        }
        Bundle resultsFromIntent = RemoteInput.getResultsFromIntent(intent);
        if (resultsFromIntent == null) {
            return super.onStartCommand(intent, i2, i3);
        }
        // The text sits in the RemoteInput results under "HC_EXTRA_TEXT_REPLY", while the item id
        // and broadcast flag are plain intent extras; a missing id becomes 0 and a missing flag
        // false.
        String string = resultsFromIntent.getString("HC_EXTRA_TEXT_REPLY");
        int intExtra = intent.getIntExtra("HC_EXTRA_ITEM_ID", 0);
        boolean booleanExtra = intent.getBooleanExtra("HC_IS_BROADCAST", false);
        // With a null reply text nothing is sent and the notification is left as it is.
        if (string != null) {
            MessageSender.sendMessage((MessageSender) this.messageSender$delegate.getValue(), intExtra, string, null, null, false, booleanExtra, null, false, 220);
            Context baseContext = getBaseContext();
            if (baseContext != null) {
                ThemeUtils.updateChatNotification(baseContext, intExtra, false);
            }
        }
        return super.onStartCommand(intent, i2, i3);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(com.synevik.library.pk.g marker) {
            this();
        }
    }
}
