package com.lorsavia.android.DistrictEnergy.services;

import android.util.Log;

import b.c.b.n.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lorsavia.android.DistrictEnergy.GtxApplication;

public class GtxFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = GtxFirebaseMessagingService.class.getSimpleName();

    /**
     * Both checks below only log. The data payload goes to the application on every message, even
     * when it is empty.
     */
    @Override
    public void a(b_2 remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.b().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.b());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.c() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.c().a);
        }

        ((GtxApplication) GtxApplication.getAppContext()).handlePushMessage(remoteMessage.b());
    }

    @Override
    public void a(String token) {
        super.a(token);

        // The cast sits outside the try, so a context of another type throws instead of being
        // logged.
        GtxApplication appContext = (GtxApplication) GtxApplication.getAppContext();
        Log.d(TAG, "recd new token:" + token);

        // hand the new token to the application to be saved
        try {
            // A failed save is only logged, and the token is not retried here.
            appContext.savePushToken(token);
        } catch (Exception e) {
            Log.d(TAG, "could not save pushtoken:" + e.getMessage());
        }

    }
}
