/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the application object. Message
 * payloads are logged and the data map goes to GtxApplication.handlePushMessage, while new
 * registration tokens go to GtxApplication.savePushToken.
 */
package com.lorsavia.android.DistrictEnergy.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorsavia.android.DistrictEnergy.GtxApplication;

public class GtxFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = GtxFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        ((GtxApplication) GtxApplication.getAppContext()).handlePushMessage(remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        GtxApplication appContext = (GtxApplication) GtxApplication.getAppContext();
        Log.d(TAG, "recd new token:" + token);

        // hand the new token to the application to be saved
        try {
            appContext.savePushToken(token);
        } catch (Exception e) {
            Log.d(TAG, "could not save pushtoken:" + e.getMessage());
        }

    }
}
