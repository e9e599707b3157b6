// Stand-in for HMS push's RemoteMessage (com.huawei.hms:push), which no registry here serves. A
// message is read from a Bundle: the Bundle "data" holds its data pairs, the optional Bundle
// "notification" its "title", "body" and "channelId".
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        Bundle dataBundle = bundle.getBundle("data");
        if (dataBundle != null) {
            for (String key : dataBundle.keySet()) {
                Object value = dataBundle.get(key);
                if (value != null) data.put(key, String.valueOf(value));
            }
        }
        Bundle n = bundle.getBundle("notification");
        notification = n == null ? null
                : new Notification(n.getString("title"), n.getString("body"), n.getString("channelId"));
    }

    /** The data pairs as a JSON object. */
    public String getData() {
        return new JSONObject(data).toString();
    }

    public Map<String, String> getDataOfMap() {
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        Notification(String title, String body, String channelId) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
