package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import b.c.b.n.b_2;

/**
 * Stand-in for Firebase Messaging's service, which is not served here. The platform delivers a
 * message to a(b_2) and a new token to a(String); this stand-in only gives subclasses those hooks.
 */
public class FirebaseMessagingService extends Service {

    public void a(b_2 message) {
    }

    public void a(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
