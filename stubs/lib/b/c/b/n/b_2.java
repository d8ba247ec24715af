package b.c.b.n;

import java.util.Map;

/**
 * Stand-in for Firebase Messaging's push message: b() is the data payload and c() the
 * notification payload, whose field a is its body.
 */
public class b_2 {
    public Map<String, String> data;
    public Notification notification;

    public b_2(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> b() {
        return data;
    }

    public Notification c() {
        return notification;
    }

    public static class Notification {
        public String a;

        public Notification(String body) {
            a = body;
        }
    }
}
