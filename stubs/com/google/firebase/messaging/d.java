// Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging.d): a data map and an
// optional notification part.
package com.google.firebase.messaging;

import java.util.Map;

public final class d {
    private final Map<String, String> data;
    private final a notification;

    public d(Map<String, String> data, String title, String body) {
        this.data = data;
        this.notification = title == null && body == null ? null : new a(title, body);
    }

    public Map<String, String> a() {
        return data;
    }

    /** The notification part, or null when the message has none. */
    public a b() {
        return notification;
    }

    public static final class a {
        private final String title;
        private final String body;

        a(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
