package com.lorsavia.android.DistrictEnergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lorsavia.android.DistrictEnergy.activities.MainActivity;
import com.lorsavia.android.DistrictEnergy.services.GtxFirebaseMessagingService;

import gtxapi.GtxApi;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends GtxTestBase {
    GtxFirebaseMessagingService service;
    ShadowNotificationManager notifications;

    @Before
    public void startService() {
        service = Robolectric.buildService(GtxFirebaseMessagingService.class).create().get();
        notifications = shadowOf(service.getSystemService(NotificationManager.class));
    }

    @Test
    public void newTokenIsRegisteredWithThePhoneId() {
        service.onNewToken("tok-1");
        Map<String, String> sent = GtxApi.tokens.get(0);
        assertEquals("tok-1", sent.get("pushTokenId"));
        assertEquals(GtxApplication.getInstance().getPhoneId(), sent.get("phoneId"));
        assertFalse(sent.containsKey("subscriberId"));
    }

    @Test
    public void failedRegistrationIsLogged() {
        server.stop(0);
        service.onNewToken("tok-1");
        assertTrue(ShadowLog.getLogsForTag(GtxFirebaseMessagingService.TAG).toString()
            .contains("could not save pushtoken:Error communicating with server"));
    }

    @Test
    public void messagePostsANotificationThatOpensTheApp() {
        service.onMessageReceived(new RemoteMessage.Builder("hub")
            .setData(Map.of("title", "Outage", "body", "Heat is back at six")).build());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Outage", shadowOf(notification).getContentTitle());
        assertEquals("Heat is back at six", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
            shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void emptyPayloadPostsNothing() {
        Bundle notificationOnly = new Bundle();
        notificationOnly.putString("gcm.n.e", "1");
        notificationOnly.putString("gcm.n.body", "Heat is back");
        service.onMessageReceived(new RemoteMessage(notificationOnly));
        assertEquals(0, notifications.size());
    }
}
